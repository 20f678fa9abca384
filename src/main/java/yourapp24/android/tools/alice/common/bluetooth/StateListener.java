/*
 * Callback for SCO routing results; on tells whether Bluetooth SCO is on.
 */
package yourapp24.android.tools.alice.common.bluetooth;

public abstract interface StateListener {

    public abstract void onScoStateChanged(boolean on);

}
