/*
 * Runs only when notification messages are allowed and the notification listener API exists. If
 * access is off, it opens the listener settings. If the listener service is not running, it
 * refreshes it.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.android.system.notification.NotificationAccess;
import yourapp24.android.system.queue.NotificationMessage;
import yourapp24.android.tools.alice.common.bgmodules.MsgReceiverModule;

final class PermissionChecker implements Runnable {
    final AliceCommonActivity activity;

    PermissionChecker(AliceCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A new empty NotificationMessage is what isMessageAllowed is asked about.
        if (MsgReceiverModule.isMessageAllowed(this.activity.activity, new NotificationMessage()) && NotificationAccess.isListenerClassAvailable()) {
            if (!NotificationAccess.isListenerEnabled(this.activity.activity)) {
                NotificationAccess.openListenerSettings(this.activity.activity);
            }

            // This check does not depend on the enabled check above, so both steps can happen in
            // one run.
            if (!NotificationListenerService.isServiceRunning(this.activity.activity)) {
                NotificationListenerService.refreshListener(this.activity.activity);
            }
        }

    }
}
