/*
 * Replays every currently active status bar notification through the service's
 * onNotificationPosted, so each is handled as if it had just been posted.
 */
package yourapp24.android.tools.alice.common;

import android.service.notification.StatusBarNotification;
import android.util.Log;

final class NotificationRefreshRunnable implements Runnable {
    final NotificationListenerService service;

    NotificationRefreshRunnable(NotificationListenerService notificationListenerService) {
        this.service = notificationListenerService;
    }

    @Override
    public final void run() {
        try {
            for (StatusBarNotification notification : this.service.getActiveNotifications()) {
                this.service.onNotificationPosted(notification);
            }
        } catch (Throwable e) {
            // Any failure stops the replay and is logged with only the exception's class name.
            Log.d("NotificationListenerService.onBind", e.getClass().getSimpleName());
        }
    }
}
