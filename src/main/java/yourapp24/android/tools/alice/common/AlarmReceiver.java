/*
 * Reports the alarm as changed with false, then opens the package's AliceActivity in a new task
 * carrying the alarm intent's extras; any launch failure is ignored.
 */
package yourapp24.android.tools.alice.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import yourapp24.android.system.DeviceSettings;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		DeviceSettings settingsHelper = new DeviceSettings(context);
		settingsHelper.broadcastAlarmChanged(false);

		try {
			Intent newIntent = new Intent(context, Class.forName(new StringBuilder(String.valueOf(context
					.getPackageName())).append(".AliceActivity").toString()));
			// An activity started from a receiver context needs the new task flag.
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			newIntent.putExtras(intent.getExtras());
			context.startActivity(newIntent);
		} catch (Throwable t) {

		}

	}

}
