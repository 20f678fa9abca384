package yourapp24.android.tools.alice_lite;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;

import java.util.List;

import yourapp24.android.system.NotificationHelper;
import yourapp24.android.tools.alice.common.help.HelpItem;
import yourapp24.android.tools.alice.common.storage.InstalledAppDatabase;

/**
 * Locks or unlocks features when a package whose name is recorded in InstalledAppDatabase is added
 * or removed.
 */
public class AppInstallerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Let's check what the intention was (when we detected the new app)
			if (intent == null) {
				return;
			}
			// Any other action counts as removal. A null action or data string throws into the
			// outer catch, which only prints a trace.
			boolean installing = intent.getAction().equals(
					Intent.ACTION_PACKAGE_INSTALL)
					|| intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED);
			String app = intent.getDataString();

			
			InstalledAppDatabase iad = new InstalledAppDatabase(context);
			List<HelpItem> hilist = iad.getAllApps();
			// Matching is by substring of the intent's data string, e.g. "package:" followed by
			// the name.
			for (int i = hilist.size()-1; i>=0; i--) {
				HelpItem hi = hilist.get(i);
				// The user installed or uninstalled an app that unlocks a
				// feature, so we unlock or lock it again
				if (app.contains(hi.packageName)) {
					/**
					 * If the user intention was installing then check if we
					 * have already endorsed the user
					 * */
					if (installing && hi.unlockTime == 0) {
						// Set unlock time to current
						iad.updateInstallTime(hi.unlockId,
								System.currentTimeMillis());							

						// Syncing runs on its own thread so onReceive is not held up.
						Thread t = new Thread(
								new ServiceSyncTask(this, context, hi));

						t.start();

						// A missing title resource makes getString(0) throw; the catch then skips
						// only the notification.
						try {
							Resources res = context.getResources();
							final int appRes = res
									.getIdentifier(hi.titleResName, "string",
											context.getPackageName());

							final String appTitleString = context
									.getString(appRes);

							final String title = String
									.format(context
											.getResources()
											.getString(
													R.string.tx_unlock_notification_message),
											appTitleString);
							final ApplicationInfo appInfo = context
									.getPackageManager()
									.getApplicationInfo(
											context.getPackageName(), 0);
							// Uses the same notification id as the lock notice below.
							NotificationHelper.showNotification(context,
									16594242, appInfo.icon,
									appTitleString, title, intent,
									Notification.FLAG_AUTO_CANCEL);
						} catch (Throwable t2) {
							// The notification is optional
						}

						// Launching the unlocking app is attempted, and failures are ignored.
						try {
							Intent myIntent = context.getPackageManager()
									.getLaunchIntentForPackage(hi.packageName);
							context.startActivity(myIntent);
						} catch (Throwable lt) {
							
						}

						// An install unlocks at most one matching entry. Removal does not break,
						// so every match is locked.
						break;

					} else if (installing==false) {
						/**
						 * If the user stopped the installation or uninstalled
						 * the package. The update time is set to -1.
						 * */
						iad.updateInstallTime(hi.unlockId, -1);
						
						// hi still holds the time read before the update to -1. 1000l*60*60*24*30
						// = 2,592,000,000 ms, beyond Integer.MAX_VALUE, hence the long literal. An
						// unlockTime of 0 or -1 never warns.
						long utime = hi.unlockTime;
						
						
						
						// Warn if the app was unlocked within the last 30 days
						if (System.currentTimeMillis()-utime < 1000l* 60* 60* 24* 30) {
							
							try {
								Resources res = context.getResources();
								final int appRes = res
										.getIdentifier(hi.titleResName, "string",
												context.getPackageName());

								final String appTitleString = context
										.getString(appRes);

								final String title = String
										.format(context
												.getResources()
												.getString(
														R.string.tx_unlock_notification_message_lock),
														appTitleString);
								final ApplicationInfo appInfo = context.getPackageManager()
										.getApplicationInfo(context.getPackageName(), 0);
								
								NotificationHelper.showNotification(context, 16594242, appInfo.icon,
										appTitleString, title, intent, Notification.FLAG_AUTO_CANCEL);
								
							} catch (Throwable t3) {
								
							}
						}

					}
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
