/*
 * Pauses the assistant while a call is ringing or being placed, and resumes it when the line goes
 * idle. Ringing or outgoing stops the background service, interrupts a busy service worker and
 * silences speech output. Idle restarts background listening and may release the display manager.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.android.system.CallStateAdapter;
import yourapp24.android.tools.alice.common.tts.SpeechOutput;

final class ActivityCallbacks extends CallStateAdapter {
    /**
     * Set in onRinging to true when the display manager was not held or had expired, and read in
     * onIdle to decide whether to release it. It keeps its old value when there is no display
     * manager.
     */
    boolean shouldResume = false;
    final AliceCommonActivity activity;

    ActivityCallbacks(AliceCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRinging(String number) {
        if (this.activity.displayManager != null) {
            this.shouldResume = !this.activity.displayManager.isHeld() || this.activity.displayManager.isExpired();
        }

        this.activity.stopBackgroundService();
        if (this.activity.aliceService != null && this.activity.aliceService.isBusy()) {
            try {
                this.activity.aliceService.worker.interrupt();
            } catch (Throwable e) {
                ;
            }
        }

        if (this.activity.output != null && SpeechOutput.isSpeaking()) {
            this.activity.output.stopSpeaking();
        }

    }

    @Override
    public final void onIdle() {
        this.activity.startBackgroundListening();
        if (this.shouldResume && this.activity.displayManager != null) {
            this.activity.displayManager.release();
        }

    }

    @Override
    public final void onOutgoing(String number) {
        this.onRinging(number);
    }
}
