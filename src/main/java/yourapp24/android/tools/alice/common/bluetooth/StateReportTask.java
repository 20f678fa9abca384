/*
 * Timer task that setStateListener schedules 100 ms ahead. If no audio-state broadcast has set
 * audioStateChanged by then, it reports the current SCO flag, so a new listener hears the state
 * either way.
 */
package yourapp24.android.tools.alice.common.bluetooth;

import java.util.TimerTask;

final class StateReportTask extends TimerTask {
    final BluetoothManager owner;
    
    StateReportTask(BluetoothManager manager) {
        super();
        this.owner = manager;
    }

    @Override
    public final void run() {
        // Runs on the Timer's background thread, not the main thread.
        if (!owner.audioStateChanged) {
            if (owner.listener != null) {
                owner.listener.onScoStateChanged(owner.audioManager.isBluetoothScoOn());
            }
        }
    }
}
