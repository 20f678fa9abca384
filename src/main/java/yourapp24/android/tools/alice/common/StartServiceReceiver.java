/*
 * Broadcast receiver that keeps the assistant services running. On any broadcast it starts
 * ActiveAliceService, and it wakes BackgroundService when background listening is on. If
 * charging-only background listening is enabled, power connect and disconnect events first switch
 * the background-listening preference and refresh the widget.
 */
package yourapp24.android.tools.alice.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import yourapp24.android.system.Preferences;

public class StartServiceReceiver extends BroadcastReceiver
	{
		
		public StartServiceReceiver()
			{
				super();
			}
		
		@Override
		public void onReceive(final Context context, final Intent intent)
			{
				
				try
					{
						
						if (Preferences.context == null)
							{
								Preferences.context = context;
							}
						
                        // The preference is updated before the check below. So a power-connected
                        // event both sets it and wakes the background service in the same call,
                        // while a disconnect stops the service and the later check skips the
                        // wake-up.
                        if(Preferences.getBoolean("listen_on_background_while_charging", false)) {
                            if(intent.getAction().equals("android.intent.action.ACTION_POWER_CONNECTED")){
                                Preferences.putBoolean("listen_on_background", true);
                                WidgetControlPanelProvider.requestUpdate(context);
                            } else if (intent.getAction().equals("android.intent.action.ACTION_POWER_DISCONNECTED")){
                                Preferences.putBoolean("listen_on_background", false);
                                BackgroundService.stopBackground(context);
                                WidgetControlPanelProvider.requestUpdate(context);

                            }
                        }
						Log.d("StartServiceReceiver", intent.getAction());
						
						ActiveAliceService.startService(context);
						
						if (Preferences.getBoolean("listen_on_background",
								false))
							{
								BackgroundService.wakeUp(context);
							}
						
					}
				catch (Throwable ignored)
					{
						;
					}
				
			}
		
	}
