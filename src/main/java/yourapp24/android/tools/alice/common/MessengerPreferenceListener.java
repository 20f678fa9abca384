/*
 * Guards switching on the messenger option in settings. Switching on is refused until the app is
 * unlocked for ZUSTAND_MSG_RECEIVER. When NotificationAccess.lacksRemoteInput holds, the change
 * waits on a confirmation dialog whose OK calls enableMessenger through
 * ConfirmEnableClickListener. enableMessenger stores msg_type_messenger, ticks the checkbox itself
 * and opens the notification listener settings when needed.
 */
package yourapp24.android.tools.alice.common;

import android.app.AlertDialog;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import yourapp24.android.system.Preferences;
import yourapp24.android.system.notification.NotificationAccess;
import yourapp24.android.tools.alice.common.storage.UnlockChecker;

final class MessengerPreferenceListener implements
		Preference.OnPreferenceChangeListener {

	private final CheckBoxPreference preference;
	
	MessengerPreferenceListener(Einstellungen einstellungen, CheckBoxPreference preference) {
		this.settings = einstellungen;
		this.preference = preference;
	}
	
	final Einstellungen settings;

    public final void enableMessenger() {
        // notification access
        Preferences.putBoolean("msg_type_messenger", true);
        // The checkbox is ticked here because on the dialog path the change handler returned
        // false, so the framework did not update it.
        preference.setChecked(true);
        // Settings are opened when either the listener access is off or the listener service is
        // not running.
        if (!NotificationAccess.isListenerEnabled(settings.activity) || !NotificationListenerService.isServiceRunning(settings.activity)) {
            NotificationAccess.openListenerSettings(settings.activity);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Switching off skips every check and returns true, so only the normal preference save
        // happens.
        boolean value = (Boolean) newValue;
        if (value) {
            if (!UnlockChecker.isAppUnlocked(settings.activity, "ZUSTAND_MSG_RECEIVER")) {
                // If a controller is present, the unlock content is loaded; the change is rejected
                // either way.
                if (settings.aliceController!=null)
                    settings.aliceController.loadContent("ZUSTAND_MSG_RECEIVER", null);
                return false;
            }
            // ask the user before enabling
            if (NotificationAccess.lacksRemoteInput()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        settings.activity);
                builder.setTitle(android.R.string.dialog_alert_title);
                builder.setMessage(StringIds2.messenger_access_hint);
                builder.setPositiveButton(android.R.string.ok,
                        new ConfirmEnableClickListener(MessengerPreferenceListener.this));
                builder.setNegativeButton(android.R.string.cancel,
                        new MessengerCancelClickListener(MessengerPreferenceListener.this));
                builder.create().show();
                // Returning false keeps the box unchecked until the user confirms in the dialog.
                return false;
            }

            enableMessenger();
        }
        return true;
    }
}
