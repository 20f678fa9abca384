/*
 * Works with the platform's notification-listener access. It probes by reflection for the listener
 * and reply-input classes, reads the secure setting that lists enabled listeners, and opens the
 * settings screen where access is granted.
 */
package yourapp24.android.system.notification;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public final class NotificationAccess
{
  public static boolean isListenerClassAvailable() {
    try {
      Class.forName("android.service.notification.NotificationListenerService");
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }
  public static boolean isListenerEnabled(Context context) {
    try {
      String pkgName = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
      if (pkgName != null) {
        // A plain substring test against the setting's whole value. A missing setting or any
        // lookup error gives false.
        return pkgName.contains(context.getPackageName());
      }
    } catch (Throwable throwable) {}
    return false;
  }
  public static void openListenerSettings(Context context) {
    try {
      context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }
  /**
   * Inverted probe: returns true when the RemoteInput class is absent.
   */
  public static boolean lacksRemoteInput() {
    try {
      Class.forName("android.app.RemoteInput");
      return false;
    } catch (ClassNotFoundException e) {
      return true;
    }
  }
}
