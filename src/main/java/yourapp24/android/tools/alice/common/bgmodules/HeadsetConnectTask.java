/*
 * Delayed step for a newly connected Bluetooth audio device: when run, it passes the stored
 * context and device to BluetoothManager.init. It holds the posting module, but run uses only the
 * context and device.
 */
package yourapp24.android.tools.alice.common.bgmodules;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import yourapp24.android.tools.alice.common.bluetooth.BluetoothManager;

final class HeadsetConnectTask implements Runnable {
	final BluetoothDeviceConnectionReceiverModule module;
    private final Context context;
	private final BluetoothDevice device;
	
	HeadsetConnectTask(BluetoothDeviceConnectionReceiverModule module, Context context, BluetoothDevice device) {
		this.module = module;
		this.context = context;
		this.device = device;
	}
	
	@Override
	public final void run() {
		BluetoothManager.init(context, device);
	}
}
