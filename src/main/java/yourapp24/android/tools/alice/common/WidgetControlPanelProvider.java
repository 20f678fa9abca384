/*
 * Home-screen widget with wifi, mobile data, background wake-up and start-up buttons. Each button
 * sends a broadcast with its own action back to this class. onReceive performs the toggle or
 * launch, redraws every instance through updateViews, and then passes the intent on to the base
 * class. updateViews reads connectivity and preferences to pick icons and visibilities,
 * re-attaches the four pending intents and clears the pending flags. The flags are set in
 * onReceive and consumed by the redraw at the end of the same call, which is how a just-toggled
 * radio shows its switching icon.
 */
package yourapp24.android.tools.alice.common;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import yourapp24.android.system.MobileDataManager;
import yourapp24.android.system.Preferences;

public class WidgetControlPanelProvider extends AppWidgetProvider
	{
		
		public WidgetControlPanelProvider()
			{
				super();
			}
		
		/**
		 * True only between a toggle in onReceive and the next updateViews, which draws the
		 * switching icon and resets the flag.
		 */
		protected boolean wifiPending = false;
		protected boolean mobilePending = false;
		/**
		 * Holds the wake-up indicator visibility last computed by updateViews. It starts as GONE.
		 */
		protected int widgetVisibility = View.GONE;
		
		public static void requestUpdate(final Context context)
			{
				
				try
					{
						// Targets the class named by the app package plus
						// ".WidgetControlPanelProvider". If that class cannot be found, the
						// request is silently dropped.
						final Intent intent = new Intent(context,
								Class.forName(context.getPackageName()
										+ ".WidgetControlPanelProvider"));
						intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
						// A single id of 0 is enough, because the base class only needs a
						// non-empty id array to call onUpdate, and onUpdate redraws all instances
						// regardless of ids.
						intent.putExtra("appWidgetIds", new int[1]);
						context.sendBroadcast(intent);
					}
				catch (Throwable ignored)
					{
						;
					}
				
			}
		
		private void updateViews(final Context context)
			{
				final AppWidgetManager appWidgetManager = AppWidgetManager
						.getInstance(context);
				final ComponentName thisWidget = new ComponentName(context,
						this.getClass());
				final RemoteViews remoteViews = new RemoteViews(
						context.getPackageName(), LayoutIds.widgetControlPanel);
				final ConnectivityManager conManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				final NetworkInfo wifi = conManager
						.getNetworkInfo(1);
				final NetworkInfo mobile = conManager
						.getNetworkInfo(0);
				// A null wifi NetworkInfo hides the whole wifi control. Otherwise the pending
				// state takes precedence over the connected state.
				if (wifi == null)
					{
						remoteViews.setViewVisibility(ViewIds.widgetWifiContainer,
								View.GONE);
					}
				else if (this.wifiPending)
					{
						remoteViews.setImageViewResource(ViewIds.widgetWifiButton,
								NotificationIcons.wifiSwitching);
					}
				else if (wifi != null && wifi.isConnected())
					{
						remoteViews.setImageViewResource(ViewIds.widgetWifiButton,
								NotificationIcons.wifiOn);
					}
				else
					{
						remoteViews.setImageViewResource(ViewIds.widgetWifiButton,
								NotificationIcons.wifiOff);
					}
				
				// The mobile control is shown only when mobile network info exists and SDK_INT is
				// above 8. Otherwise its container is hidden.
				if (mobile != null
						&& Build.VERSION.SDK_INT > 8)
					{
						if (this.mobilePending)
							{
								remoteViews.setImageViewResource(
										ViewIds.widgetMobileButton,
										NotificationIcons.mobileSwitching);
							}
						else if (mobile != null
								&& mobile.isConnected())
							{
								remoteViews.setImageViewResource(
										ViewIds.widgetMobileButton,
										NotificationIcons.mobileOn);
							}
						else
							{
								remoteViews.setImageViewResource(
										ViewIds.widgetMobileButton,
										NotificationIcons.mobileOff);
							}
					}
				else
					{
						remoteViews.setViewVisibility(ViewIds.widgetMobileContainer,
								View.GONE);
					}
				
				this.widgetVisibility = BackgroundService
						.isWakeupEnabled(context) ? View.VISIBLE : View.GONE;
				remoteViews.setViewVisibility(ViewIds.widgetWakeUpIndicator,
						this.widgetVisibility);
				if (Preferences.context == null)
					{
						Preferences.context = context;
					}
				
				if (Preferences.getBoolean("listen_on_background",
						false))
					{
						remoteViews.setImageViewResource(ViewIds.widgetWakeUpButton,
								NotificationIcons.wakeUpOn);
					}
				else
					{
						remoteViews.setImageViewResource(ViewIds.widgetWakeUpButton,
								NotificationIcons.wakeUpOff);
					}
				
				remoteViews.setImageViewResource(ViewIds.widgetStartUpButton,
						NotificationIcons.startUp);
				final Intent serviceIntent = new Intent(context,
						this.getClass());
				serviceIntent.setAction("ActionWakeUp");
				// All four pending intents use request code 0 and no flags. They stay separate
				// because their actions differ, and PendingIntent matching compares actions.
				PendingIntent pendingIntent = PendingIntent
						.getBroadcast(context, 0,
								serviceIntent, 0);
				remoteViews.setOnClickPendingIntent(
						ViewIds.widgetWakeUpButton, pendingIntent);
				
				remoteViews.setImageViewResource(ViewIds.widgetStartUpButton,
						NotificationIcons.startUp);
				Intent activeIntent = new Intent(context,
						this.getClass());
				activeIntent.setAction("ActionMobile");
				final PendingIntent pIntentMobile = PendingIntent
						.getBroadcast(context, 0,
								activeIntent, 0);
				activeIntent = new Intent(context,
						this.getClass());
				activeIntent.setAction("ActionWifi");
				final PendingIntent pIntentWifi = PendingIntent
						.getBroadcast(context, 0,
								activeIntent, 0);
				activeIntent = new Intent(context,
						this.getClass());
				activeIntent.setAction("ActionStartUp");
				final PendingIntent pIntentStartUp = PendingIntent
						.getBroadcast(context, 0,
								activeIntent, 0);
				remoteViews.setOnClickPendingIntent(ViewIds.widgetMobileButton,
						pIntentMobile);
				remoteViews.setOnClickPendingIntent(ViewIds.widgetWifiButton,
						pIntentWifi);
				remoteViews.setOnClickPendingIntent(ViewIds.widgetStartUpButton,
						pIntentStartUp);
				
				// Updating by ComponentName redraws every placed instance of this provider, not
				// just particular ids.
				appWidgetManager.updateAppWidget(thisWidget,
						remoteViews);
				// Clearing the flags here means the switching icon appears for one redraw only.
				// The next update shows the real state.
				this.wifiPending = false;
				this.mobilePending = false;
			}
		
		@Override
		public void onDeleted(final Context context, final int[] appWidgetIds)
			{
				super.onDeleted(context, appWidgetIds);
			}
		
		@Override
		public void onDisabled(final Context context)
			{
				super.onDisabled(context);
			}
		
		/**
		 * Draws the widget as soon as the first instance is placed.
		 */
		@Override
		public void onEnabled(final Context context)
			{
				this.updateViews(context);
				super.onEnabled(context);
			}
		
		@Override
		public void onReceive(final Context context, final Intent intent)
			{
				if (intent.getAction().equals("ActionWakeUp"))
					{
						if (Preferences.context == null)
							{
								Preferences.context = context;
							}
						
						// The service is changed first, based on the current preference, and then
						// the preference is flipped. Example: a stored false wakes the service and
						// stores true, so the redraw below shows the on icon.
						if (Preferences.getBoolean(
								"listen_on_background", false))
							{
								BackgroundService
										.stopBackground(context);
							}
						else
							{
								BackgroundService.wakeUp(context);
							}
						
						Preferences.putBoolean("listen_on_background",
								!Preferences.getBoolean(
										"listen_on_background", false));
					}
				
				if (intent.getAction().equals("ActionMobile"))
					{
						this.mobilePending = true;
						
						// A failed toggle is printed, but the flag stays set, so the redraw still
						// shows the switching icon once.
						try
							{
								(new MobileDataManager(context))
										.toggleMobileData();
							}
						catch (Throwable e)
							{
								e.printStackTrace();
							}
						
					}
				
				if (intent.getAction().equals("ActionWifi"))
					{
						this.wifiPending = true;
						final WifiManager wifi = (WifiManager) context
								.getSystemService(Context.WIFI_SERVICE);
						if (wifi != null)
							{
								wifi.setWifiEnabled(!wifi.isWifiEnabled());
							}
					}
				
				if (intent.getAction().equals("ActionStartUp"))
					{
						final String activityClassName = context.getPackageName()
								+ ".WidgetActivity";
						
						try
							{
								final Intent activity = new Intent(context,
										Class.forName(activityClassName));
								// NEW_TASK is needed because a receiver's context is not an
								// activity.
								activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(activity);
							}
						catch (ClassNotFoundException e)
							{
								e.printStackTrace();
							}
					}
				
				// This redraw runs for every action, including the standard update broadcast. The
				// base class then dispatches that broadcast to onUpdate, which redraws again.
				this.updateViews(context);
				super.onReceive(context, intent);
			}
		
		@Override
		public void onUpdate(final Context context,
				final AppWidgetManager appWidgetManager,
				final int[] oldWidgetIds)
			{
				this.updateViews(context);
			}
		
	}
