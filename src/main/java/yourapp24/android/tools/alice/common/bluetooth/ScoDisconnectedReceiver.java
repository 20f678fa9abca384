/*
 * One-shot receiver for the SCO audio-state broadcast after FroyoBluetoothManager stops SCO. On
 * the first broadcast it unregisters and turns SCO and A2DP routing off. It returns volume keys to
 * the music stream and the mode to normal, then reports the SCO flag.
 */
package yourapp24.android.tools.alice.common.bluetooth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

final class ScoDisconnectedReceiver extends BroadcastReceiver {

    final FroyoBluetoothManager manager;
    private final StateListener listener;

    ScoDisconnectedReceiver(FroyoBluetoothManager manager, StateListener callback) {
        super();
        this.manager = manager;
        this.listener = callback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            this.manager.context.unregisterReceiver(this);
        } catch (Throwable e) {}

        this.manager.unregisterScoReceiver();
        this.manager.audioManager.setBluetoothScoOn(false);
        this.manager.audioManager.setBluetoothA2dpOn(false);
        if(this.manager.context instanceof Activity)
            ((Activity)this.manager.context).setVolumeControlStream(AudioManager.STREAM_MUSIC);


        this.manager.audioManager.setMode(AudioManager.MODE_NORMAL);

        if (null != listener) {
            // Reports the flag read back from AudioManager, not a fixed false.
            listener.onScoStateChanged(this.manager.audioManager.isBluetoothScoOn());
        }
    }

}
