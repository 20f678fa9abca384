/*
 * Reacts to Bluetooth ACL connect and disconnect broadcasts for devices whose class offers the
 * audio service. It records the state in the bt_headset_connected preference and hands the device
 * to BluetoothManager through a posted task. Registration goes through the base module's start,
 * which subscribes to the two filters returned below.
 */
package yourapp24.android.tools.alice.common.bgmodules;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import yourapp24.android.system.Preferences;
import yourapp24.android.tools.alice.common.storage.AliceContext;

/**
 * Tracks connects and disconnects of Bluetooth audio devices.
 */
public class BluetoothDeviceConnectionReceiverModule extends BroadcastReceiverModule {
	
	public BluetoothDeviceConnectionReceiverModule() {
		super(null);
	}
	
	public BluetoothDeviceConnectionReceiverModule(AliceContext host) {
		super(host);
	}

	@Override
	public final void handleBroadcast(Context context, Intent intent) {
		Preferences.context = context;
		
	    String action = intent.getAction();
	    // Bound to the looper of the thread running the broadcast. The connect task waits 3000 ms
	    // on it, while the disconnect task runs on its next pass.
	    Handler onReceiveHandler = new Handler();
	    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
	    Log.d("BluetoothDeviceConnectionReceiverModule", action + ": " + device);
	    
	    // Broadcasts without a device extra, or with a device that lacks the audio service, change
	    // nothing.
	    if (device != null) {
		    if (device.getBluetoothClass().hasService(BluetoothClass.Service.AUDIO)) {
			    if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
					Preferences.putBoolean("bt_headset_connected", true);
			    	onReceiveHandler.postDelayed(new HeadsetConnectTask(this, context, device), 3000);
	            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
					Preferences.putBoolean("bt_headset_connected", false);
			    	onReceiveHandler.post(new HeadsetDisconnectTask(this, context));
	            }
		    }
	    }
	}

	@Override
	public final IntentFilter[] getIntentFilters() {
		return new IntentFilter[] {
			new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED),
			new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED),
		};
	};
	
}
