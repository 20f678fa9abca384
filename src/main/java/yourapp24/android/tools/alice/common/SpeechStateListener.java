/*
 * Resets speech state around a wrapped lifecycle. It releases the display hold when the app is not
 * in the foreground. Outside a call, it drops the Bluetooth route and stops the background
 * service, and if the service is absent or idle it posts StopInputRunnable. Finally it marks any
 * service idle and stops its speech input.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.android.system.ForegroundTracker;
import yourapp24.b.settings.ConfigStore;
import yourapp24.aivc.api.Lifecycle;

/**
 * Wraps an optional Lifecycle; start and stop both run the same state update before forwarding.
 */
final class SpeechStateListener implements Lifecycle {
    private final Lifecycle listener;
    final AliceCommonActivity activity;

    SpeechStateListener(AliceCommonActivity activity, Lifecycle listener) {
        this.activity = activity;
        this.listener = listener;
    }

    private void updateState() {
        if (!ForegroundTracker.getInstance().isInForeground()) {
            this.activity.displayManager.release();
        }

        // During a call the audio route and background service are left alone; ActivityCallbacks
        // restarts listening when the call ends.
        if (!this.activity.callMonitor.isInCall()) {
            AliceCommonActivity.getBluetoothController().rerouteAudio(false, null);
            this.activity.stopBackgroundService();
            // A busy service keeps background listening off, so it does not compete with the
            // running work.
            if (this.activity.aliceService == null || !this.activity.aliceService.isBusy()) {
                this.activity.handler.post(new StopInputRunnable(this));
            }
        }

        if (this.activity.aliceService != null) {
            this.activity.aliceService.markIdle();
            ConfigStore configStore = this.activity.aliceService.getSpeechInput();
            if (configStore != null) {
                configStore.stop(true);
            }
        }

    }

    @Override
    public final void start() {
        this.updateState();
        if (this.listener != null) {
            this.listener.start();
        }

    }

    @Override
    public final void stop() {
        this.updateState();
        if (this.listener != null) {
            this.listener.stop();
        }

    }
}
