/*
 * Runnable posted by SpeakCallbacks that calls onSpeak(null) on the activity those callbacks hold.
 */
package yourapp24.android.tools.alice.common;

final class SpeakPostRunnable implements Runnable {
    final SpeakCallbacks callbacks;

    SpeakPostRunnable(SpeakCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        this.callbacks.activity.onSpeak(null);
    }
}
