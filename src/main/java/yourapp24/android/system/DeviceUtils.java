/*
 * Reads device facts. getBatteryLevel reads the sticky battery broadcast and returns -1 on any
 * failure. getDeviceId tries the telephony device id, then two system properties, then ANDROID_ID,
 * and returns the first non-empty value.
 */
package yourapp24.android.system;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public final class DeviceUtils 
{	
	public static int getBatteryLevel(Context context)
	{
		int batteryLevel = -1;
		BatteryLevelReceiver batteryReceiver = new BatteryLevelReceiver();
		try
		{
			IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			// ACTION_BATTERY_CHANGED is sticky, so registering returns its latest intent at once
			// and the receiver itself never has to fire.
			Intent intent = ContextUtils.registerReceiverSafely(context, batteryReceiver, batteryLevelFilter);
			// EXTRA_LEVEL is the raw level, not divided by EXTRA_SCALE, so it is a percentage only
			// when the scale is 100.
			batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			context.unregisterReceiver(batteryReceiver);
		}
		catch (Throwable e)
		{
			// empty
		}
		return batteryLevel;
	}

	public static String getDeviceId(Context context)
	{
		String deviceId = null;		
		
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String androidId = null;
		try
		{
			androidId = telephonyManager.getDeviceId();
		}
		catch(Throwable e)
		{
			// empty
		}
		
		// At every step an empty string counts as missing, exactly like null.
		if (androidId != null && !androidId.equals("")) 
		{		
			deviceId = androidId;
		}
		else
		{
			String imei = null;
			try
			{
				imei = SystemProperties.getSystemProperty(context, "ro.gsm.imei");
			}
			catch(Throwable e)
			{
				// empty
			}
			
			if (imei != null && !imei.equals(""))
			{
				deviceId = imei;
			}
			else
			{
				String serialno = null;
				try
				{
					serialno = SystemProperties.getSystemProperty(context, "ro.serialno");
				}
				catch(Throwable e)
				{
					// empty
				}

				if (serialno != null && !serialno.equals(""))
				{
					deviceId = serialno;
				}
			}
		}
			
		// If all of the above fail to get a result, fall
		// back to ANDROID_ID.
		if (deviceId == null || deviceId.equals(""))
		{
			ContentResolver cr = context.getContentResolver();
			// This value can itself be null, and is then returned unchanged.
			String id = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
			deviceId = id;
		}

		return deviceId;		
	}
	
}
