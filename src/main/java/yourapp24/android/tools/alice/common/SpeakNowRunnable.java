/*
 * Runnable that calls onSpeak with a null argument on the given activity, the same effect as
 * SpeakPostRunnable.
 */
package yourapp24.android.tools.alice.common;

final class SpeakNowRunnable implements Runnable {
    final AliceCommonActivity activity;

    SpeakNowRunnable(AliceCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.onSpeak(null);
    }
}
