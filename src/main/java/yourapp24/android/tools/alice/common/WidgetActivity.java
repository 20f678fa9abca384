/*
 * Starts voice recognition from a widget. startRecord broadcasts a start-recognition request when
 * the app is in the foreground; otherwise it launches the main AliceActivity with flags asking it
 * to listen on start-up. The activity itself only sets AliceCommonActivity's static start-up
 * flags, finishes at once, and refreshes the widget after it is destroyed.
 */
package yourapp24.android.tools.alice.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import yourapp24.android.system.CommonActivity;
import yourapp24.android.system.ForegroundTracker;
import yourapp24.android.system.Preferences;

public class WidgetActivity extends CommonActivity
	{
		
		WidgetActivity activity = this;
		
		public static void startWithBackground(final Context context)
			{
				Preferences.context = context;
				// The delay flag mirrors the "listen_on_background" preference, which defaults to
				// off.
				startRecord(
						context,
						Preferences.getBoolean("listen_on_background",
								false));
				
			}
		
		public static void startRecord(Context context,
				boolean delayRecord)
			{
				if (ForegroundTracker.getInstance().isInForeground())
					{
						Log.d(WidgetActivity.class.getSimpleName(),
								"startRecord");
						final Intent intent = new Intent(context.getPackageName()
								+ ".intent.START_RECOGNITION");
						intent.putExtra("delay_record",
								delayRecord);
						context.getApplicationContext().sendBroadcast(intent);
					}
				else
					{
						try
							{
								Log.d(WidgetActivity.class.getSimpleName(),
										"startActivity");
								// The class is looked up by name in the app's package. NEW_TASK is
								// needed because the context may not be an activity, and a missing
								// class is silently ignored.
								Intent intent = new Intent(context,
										Class.forName(context.getPackageName() + ".AliceActivity"));
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra(
										"listen_on_start_up", true);
								intent.putExtra("delay_record",
										delayRecord);
								context.startActivity(intent);
							}
						catch (Throwable ignored)
							{
								;
							}
						
					}
			}
		
		@Override
		public void onCreate(final Bundle savedInstanceState)
			{
				Log.d(WidgetActivity.class.getSimpleName(),
						"onCreate");
				super.onCreate(savedInstanceState);
				AliceCommonActivity.listenOnStartUp = true;
				AliceCommonActivity.active = true;
				finish();
			}
		
		@Override
		protected void onDestroy()
			{
				super.onDestroy();
				// The refresh is posted to the current thread's looper, so it runs after onDestroy
				// returns.
				new Handler().post(new WidgetRefresher(this));
			}
		
	}
