/*
 * Common interface of the audio routing managers: stop, set a state listener, and reroute audio to
 * or from Bluetooth with a result callback.
 */
package yourapp24.android.tools.alice.common.bluetooth;

public abstract interface BluetoothController {

    public abstract void stop();

    public abstract void setStateListener(StateListener listener);
    
    public abstract void rerouteAudio(boolean route_to_bluetooth, StateListener callback_with_result);
}
