/*
 * Builds and posts notifications through one private builder, which sets the icon, title and text
 * and an optional tap intent, and which registers the default channel on API 26 and later.
 * showNotification adds the caller's flags. showNotificationWithLights also sets vibration and
 * light; on API 26 and later these belong to a channel, so it creates one channel per colour and
 * points the builder at it. Posting again with an id that is already shown replaces that
 * notification.
 */
package yourapp24.android.system;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts the app's notifications; a tap starts the given intent (none if it is null).
 */
public final class NotificationHelper {
	private static final String CHANNEL = "alice";
	private static final String LIGHTS_CHANNEL = "alice_lights";

	/** Posts a notification; flags are added to the notification's flags. */
	public static void showNotification(Context context, int id, int icon, String title, String text,
			Intent intent, int flags) {
		Notification notification = builder(context, icon, title, text, intent).build();
		// OR-ing keeps the flags the builder already set, so a flags value of 0 leaves the
		// notification exactly as built.
		notification.flags |= flags;
		manager(context).notify(id, notification);
	}

	/** Posts a notification that vibrates with the pattern and blinks the light in argb. */
	public static void showNotificationWithLights(Context context, int id, int icon, String title,
			String text, Intent intent, long[] vibrate, int argb, int onMs, int offMs) {
		Notification.Builder builder = builder(context, icon, title, text, intent);
		if (Build.VERSION.SDK_INT >= 26) {
			// The channel id embeds the colour as a signed int; for example, argb 0xFFFF0000 is
			// -65536 and gives the id alice_lights-65536. The vibration pattern is not part of the
			// id, so a channel keeps the pattern it was first created with.
			NotificationChannel channel = new NotificationChannel(LIGHTS_CHANNEL + argb, title,
					NotificationManager.IMPORTANCE_DEFAULT);
			channel.enableVibration(true);
			channel.setVibrationPattern(vibrate);
			// An argb of 0 creates a channel with lights disabled.
			channel.enableLights(argb != 0);
			channel.setLightColor(argb);
			manager(context).createNotificationChannel(channel);
			builder.setChannelId(LIGHTS_CHANNEL + argb);
		}
		// Also set on the builder for releases before API 26, where vibration and light are per
		// notification rather than per channel.
		builder.setVibrate(vibrate);
		builder.setLights(argb, onMs, offMs);
		Notification notification = builder.build();
		// Auto-cancel removes the notification from the shade once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		manager(context).notify(id, notification);
	}

	private static NotificationManager manager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static Notification.Builder builder(Context context, int icon, String title, String text,
			Intent intent) {
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			// The channel name is the title passed in, and each call re-creates the channel with
			// that title, which updates the shown name.
			manager(context).createNotificationChannel(new NotificationChannel(CHANNEL, title,
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(icon).setContentTitle(title).setContentText(text);
		if (intent != null) {
			// With request code 0 and FLAG_UPDATE_CURRENT, intents that differ only in their
			// extras share one PendingIntent, whose extras become those of the latest call.
			builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		return builder;
	}
}
