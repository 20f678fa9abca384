/*
 * One-shot wrapper that IcsBluetoothManager installs as state listener when starting SCO. The
 * first report goes to the caller's listener, then the reference is dropped, so later broadcasts
 * and timer reports go nowhere.
 */
package yourapp24.android.tools.alice.common.bluetooth;

final class ScoStartCallback implements StateListener {
    final IcsBluetoothManager manager;
    StateListener listener;

    ScoStartCallback(IcsBluetoothManager manager, StateListener callback) {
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
