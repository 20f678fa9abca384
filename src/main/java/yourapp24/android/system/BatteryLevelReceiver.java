/*
 * Ignores every broadcast. DeviceUtils registers it only to obtain the sticky battery intent.
 */
package yourapp24.android.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryLevelReceiver extends BroadcastReceiver 
{
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		
	}
}
