/*
 * Listens for headset audio-state broadcasts for one BluetoothManager. It flags that a change
 * arrived, which keeps the pending StateReportTask silent, and passes the current SCO flag to the
 * manager's listener.
 */
package yourapp24.android.tools.alice.common.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AudioStateReceiver extends BroadcastReceiver {

    final BluetoothManager owner;

    AudioStateReceiver(BluetoothManager manager) {
        super();
        this.owner = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.audioStateChanged = true;
        if (null != owner.listener) {
            owner.listener.onScoStateChanged(owner.audioManager.isBluetoothScoOn());
        }
    }
}
