/*
 * Runnable posted by SpeechStateListener that restarts background listening on that listener's
 * activity.
 */
package yourapp24.android.tools.alice.common;

final class StopInputRunnable implements Runnable {
    final SpeechStateListener wrapper;

    StopInputRunnable(SpeechStateListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        this.wrapper.activity.startBackgroundListening();
    }
}
