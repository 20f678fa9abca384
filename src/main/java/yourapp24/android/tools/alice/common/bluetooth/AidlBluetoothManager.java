/*
 * Routes voice audio to a Bluetooth headset through a bound headset AIDL service. The constructor
 * binds at once. Each rerouteAudio builds an AudioRouteAction and starts it right away when the
 * binder is alive. Otherwise it parks the action in pendingAction, and AidlServiceConnection
 * starts it once the service connects. AidlServiceConnection also writes headset and
 * pendingAction.
 */
package yourapp24.android.tools.alice.common.bluetooth;

import android.bluetooth.IBluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;
import yourapp24.aivc.api.Lifecycle;

public final class AidlBluetoothManager extends BluetoothManager {

    /**
     * Set and cleared by AidlServiceConnection; null until the service connects.
     */
    IBluetoothHeadset headset;
    Lifecycle pendingAction = null;
    public ServiceConnection connection;

    public AidlBluetoothManager(Context context) {
        super(context);

        connection = new AidlServiceConnection(this);
        bindHeadsetService(null);
    }

    private void bindHeadsetService(Lifecycle action) {

        // Stored before binding because onServiceConnected reads it; on a failed bind the same
        // action is stopped, which reports false to its listener.
        pendingAction = action;

        Intent i = new Intent(IBluetoothHeadset.class.getName());
        // A service intent must name its package (Android 5 on); the headset service is the
        // Bluetooth app's.
        i.setPackage("com.android.bluetooth");

        if (this.appContext.bindService(i,
                connection,
                Context.BIND_AUTO_CREATE))
            Log.d("BluetoothManagerAIDL", "Bluetooth HFP Service bound");
        else {
            Log.d("BluetoothManagerAIDL", "Could not bind to Bluetooth HFP Service");
            if (pendingAction != null)
                pendingAction.stop();
        }
    }

    @Override
    public final void rerouteAudio(boolean on, StateListener callback) {
        Log.d("BluetoothManagerAIDL", "RerouteAudio(" + on + ")");

        Lifecycle listenerInstance = new AudioRouteAction(this, callback, on);

        // bind the headset service first if it is not available; the action runs once connected
        if (null == headset || !headset.asBinder().isBinderAlive()) {
            bindHeadsetService(listenerInstance);
        } else {
            listenerInstance.start();
        }
    }
}
