/*
 * Receives the headset service binding for an AidlBluetoothManager. On connect it wraps the binder
 * as the owner's headset, broadcasts HEADSET_INTERFACE_CONNECTED and starts any parked action. On
 * disconnect it clears the headset and stops the parked action, so its listener hears false.
 */
package yourapp24.android.tools.alice.common.bluetooth;

import android.bluetooth.IBluetoothHeadset;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AidlServiceConnection implements ServiceConnection {

    final AidlBluetoothManager owner;

    AidlServiceConnection(AidlBluetoothManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        // Must come before start(), since AudioRouteAction reads owner.headset.
        owner.headset = IBluetoothHeadset.Stub.asInterface(service);

        Intent myIntent = new Intent();
        myIntent.setAction("HEADSET_INTERFACE_CONNECTED");
        owner.appContext.sendBroadcast(myIntent);

        // pendingAction is cleared when the connection drops, so a later reconnect does not start
        // the same action again.
        if (owner.pendingAction != null) {
            owner.pendingAction.start(); 
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        owner.headset = null;

        if (owner.pendingAction != null) {
            owner.pendingAction.stop(); 
            owner.pendingAction = null;
        }
    }
}
