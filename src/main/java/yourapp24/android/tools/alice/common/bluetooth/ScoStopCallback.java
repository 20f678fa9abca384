/*
 * Same one-shot forwarding as ScoStartCallback, installed when IcsBluetoothManager stops SCO; only
 * the first report after that reaches the caller's listener.
 */
package yourapp24.android.tools.alice.common.bluetooth;

final class ScoStopCallback implements StateListener {
    final IcsBluetoothManager manager;
    StateListener listener;

    ScoStopCallback(IcsBluetoothManager manager, StateListener callback) {
        this.manager = manager;
        listener = callback;
    }
    
    @Override
    public final void onScoStateChanged(boolean state_on) {
        if (listener != null) {
            listener.onScoStateChanged(state_on);
        }
        listener = null;
    }
}
