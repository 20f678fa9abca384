/*
 * Step for a disconnected Bluetooth audio device: when run, it calls BluetoothManager.init with
 * the stored context and a null device.
 */
package yourapp24.android.tools.alice.common.bgmodules;

import android.content.Context;

import yourapp24.android.tools.alice.common.bluetooth.BluetoothManager;

final class HeadsetDisconnectTask implements Runnable {
	final BluetoothDeviceConnectionReceiverModule module;
	private final Context context;
	
	HeadsetDisconnectTask(BluetoothDeviceConnectionReceiverModule module, Context context) {
		this.module = module;
		this.context = context;
	}
	
	@Override
	public final void run() {
		BluetoothManager.init(context, null);
	}
}
