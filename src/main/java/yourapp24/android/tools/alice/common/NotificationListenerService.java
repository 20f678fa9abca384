/*
 * A notification listener that keeps a NotificationMap of posted notifications. It records
 * conversations that offer a reply action in the shared SmsRegistry, then announces each one with
 * an app-internal broadcast. Removal clears both the map and the registry entry. Static helpers
 * check whether this service runs and open the listener access settings.
 */
package yourapp24.android.tools.alice.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import yourapp24.android.system.notification.NotificationAccess;
import yourapp24.android.system.notification.NotificationMap;
import yourapp24.android.system.notification.WearNotificationGroup;
import yourapp24.android.system.queue.NotificationMessage;
import yourapp24.android.system.queue.SmsRegistry;

public class NotificationListenerService extends android.service.notification.NotificationListenerService {
	public NotificationMap notificationFilter = new NotificationMap();

	/**
	 * Walks the running services and matches either the package name plus
	 * ".NotificationListenerService" or this class's full name. A null context gives false.
	 */
	public static boolean isServiceRunning(Context ctx) {
		if (ctx != null) {
			ActivityManager manager = (ActivityManager)ctx.getSystemService(ACTIVITY_SERVICE);
			for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
				String pkg = ctx.getPackageName();
				String cls = service.service.getClassName();
			    if ((pkg + ".NotificationListenerService").equals(cls) || NotificationListenerService.class.getName().equals(cls)) {
			    	return true;
			    }
			}
		}
		return false;
	}
	
	public static void refreshListener(Context ctx) {
		NotificationAccess.openListenerSettings(ctx);
	}
	
	@Override
    public IBinder onBind(Intent intent) {
		Log.d("NotificationListenerService", "onBind");
		
		// Schedules NotificationRefreshRunnable 1000 ms after binding on a Handler of the calling
		// thread.
		new Handler().postDelayed(new NotificationRefreshRunnable(this), 1000);
		
		return super.onBind(intent);
	}
	
	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		// Every posted notification also starts ActiveAliceService.
		ActiveAliceService.startService(this);
		
		try {
			String key = WearNotificationGroup.getNotificationKey(sbn);
			String pkgName = sbn.getPackageName();
			String title = NotificationMap.getTitle(sbn);
			// Adds the notification to the filter, which returns the group whose text and reply
			// action are used below.
			WearNotificationGroup group = notificationFilter.addNotification(sbn);
			
			Log.d("NotificationListenerService", "Notification Posted: (" + key + ") " + title + " - " + group.getText());
			
			SmsRegistry smsRegistry = SmsRegistry.getInstance();
			NotificationMessage msg = new NotificationMessage(group);
			
			// Registers only when the key is unknown or its earlier message is not yet handled,
			// and only if the group can be replied to. The MSG_RECEIVED broadcast carries the key
			// and the source package and is limited to this app's package.
			if (!smsRegistry.containsKey(key) || !smsRegistry.get(key).isHandled()) {
				if (group.hasReplyAction()) {
					smsRegistry.put(key, msg);
					
					Intent newIntent = new Intent(this.getPackageName() + ".intent.MSG_RECEIVED");
					newIntent.putExtra("key", key);
					newIntent.putExtra("pkg", pkgName);
					newIntent.setPackage(this.getPackageName());
					this.sendBroadcast(newIntent);
				}
			}
		} catch (Throwable err) {
			Log.d("NotificationListenerService.onNotificationPosted", err.getClass().getSimpleName());
			err.printStackTrace();
		}
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
		// Keeps the filter and the registry in step with the status bar by dropping the removed
		// notification from both.
		notificationFilter.removeNotification(sbn);
		
		String key = WearNotificationGroup.getNotificationKey(sbn);
		SmsRegistry smsRegistry = SmsRegistry.getInstance();
		
		if (smsRegistry.containsKey(key)) {
			smsRegistry.remove(key);
		}
	}
}
