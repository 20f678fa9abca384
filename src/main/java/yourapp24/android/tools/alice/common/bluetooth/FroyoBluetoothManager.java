/*
 * Routes voice audio with AudioManager SCO alone. Each rerouteAudio replaces the single
 * scoReceiver with a one-shot receiver for SCO audio-state broadcasts, then starts or stops SCO.
 * That receiver finishes the routing and calls the callback when the broadcast arrives. stop goes
 * through the off path, removes that receiver and resets the SCO flag and mode directly.
 */
package yourapp24.android.tools.alice.common.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;

import yourapp24.android.system.ContextUtils;

public final class FroyoBluetoothManager extends BluetoothManager {

    /**
     * At most one pending receiver; replaced on each reroute and cleared by unregisterScoReceiver.
     */
    protected BroadcastReceiver scoReceiver = null;
    protected Context context;


    public FroyoBluetoothManager(Context context) {
        super(context);
        this.context = context;
    }

    final void unregisterScoReceiver() {
        if (this.scoReceiver != null) {
            try {
                context.unregisterReceiver(scoReceiver);
            } catch (Throwable e) {}
            scoReceiver = null;
        }
    }

    @Override
    public final void stop() {
        super.stop();

        // Registers a disconnect receiver, then removes it right away, so its callback never runs
        // from stop(); the mode and the SCO flag are reset here, as the ICS manager's stop does.
        rerouteAudio(false, null);
        unregisterScoReceiver();
        this.audioManager.setBluetoothScoOn(false);
        this.audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    @Override
    public final void rerouteAudio(boolean enableVoiceRouting, StateListener callback) {
        if (enableVoiceRouting) {
            // Without off-call SCO support nothing happens and the callback is never called.
            if (this.audioManager.isBluetoothScoAvailableOffCall()) {
                // Removes any earlier receiver so only this request's callback can fire.
                unregisterScoReceiver();
                this.scoReceiver = new ScoConnectedReceiver(this, callback);
                ContextUtils.registerReceiverSafely(context, this.scoReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED));

                this.audioManager.startBluetoothSco();
            }
        }
        else {
            this.unregisterScoReceiver();
            this.scoReceiver = new ScoDisconnectedReceiver(this, callback);
            ContextUtils.registerReceiverSafely(context, this.scoReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED));

            this.audioManager.stopBluetoothSco();
        }
    }
}
