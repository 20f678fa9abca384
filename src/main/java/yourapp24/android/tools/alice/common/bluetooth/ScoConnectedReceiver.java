/*
 * One-shot receiver for the SCO audio-state broadcast after FroyoBluetoothManager starts SCO. On
 * the first broadcast it unregisters, turns on SCO and A2DP routing, picks a call mode and points
 * volume keys at the voice-call stream. It then reports the SCO flag. It does not read the
 * broadcast's state extra.
 */
package yourapp24.android.tools.alice.common.bluetooth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;

final class ScoConnectedReceiver extends BroadcastReceiver {

    final FroyoBluetoothManager manager;
    private final StateListener listener;

    ScoConnectedReceiver(FroyoBluetoothManager manager, StateListener callback) {
        super();
        this.manager = manager;
        this.listener = callback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            this.manager.context.unregisterReceiver(this);
        } catch (Throwable e) {}

        // Clears the manager's scoReceiver; unregistering a receiver already removed fails there
        // and is ignored.
        this.manager.unregisterScoReceiver();
        this.manager.audioManager.setBluetoothScoOn(true);
        this.manager.audioManager.setBluetoothA2dpOn(true);
        // MODE_IN_COMMUNICATION exists from Honeycomb on; older versions use MODE_IN_CALL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.manager.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        else {
            this.manager.audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        if(this.manager.context instanceof Activity)
            ((Activity)this.manager.context).setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        if (null != listener) {
            listener.onScoStateChanged(this.manager.audioManager.isBluetoothScoOn());
        }
    }
}
