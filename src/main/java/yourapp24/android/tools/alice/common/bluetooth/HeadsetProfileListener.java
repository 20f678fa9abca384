/*
 * Receives the headset profile proxy for an IcsBluetoothManager. On connect it stores the proxy
 * and sets the shared device to the first connected headset, or null if none; on disconnect it
 * clears the proxy. Other profiles are ignored.
 */
package yourapp24.android.tools.alice.common.bluetooth;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

final class HeadsetProfileListener implements BluetoothProfile.ServiceListener {
    final IcsBluetoothManager manager;
    
    HeadsetProfileListener(IcsBluetoothManager manager) {
        this.manager = manager;
    }
    
    @Override
    public final void onServiceConnected(int profile, BluetoothProfile proxy) {
        if (profile == BluetoothProfile.HEADSET) {
            manager.headset = (BluetoothHeadset) proxy;
            // Overwrites the static device that every manager uses, with null too.
            BluetoothManager.device = this.manager.getConnectedHeadsetDevice();
        }
    }

    @Override
    public final void onServiceDisconnected(int profile) {
        if (profile == BluetoothProfile.HEADSET) {
            manager.headset = null;
        }
    }
}
