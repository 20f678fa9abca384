/*
 * Opens the manager, help or settings screen named by %TYPE%. handle registers an
 * ActivityResultListener and starts the screen on the UI thread through ScreenStarter with a
 * request code per screen; that listener later removes itself and starts the action's callback.
 * The announcement is shown either way; for an unknown type no screen opens, the message is empty
 * and the callback goes straight to showMessage.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.Intent;

import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.android.tools.alice.common.ManagerListActivity;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.help.Help;

public final class OpenScreenAction extends BaseAction {

    /**
     * The settings class is looked up by name as the package name plus ".Einstellungen"; if it
     * cannot be found the result is null, which handle treats like an unknown type.
     */
    private Intent createSettingsIntent() {
        Intent intent = null;
        try {
            intent = new Intent(this.host.activity, Class.forName(this.host.activity.getPackageName() + ".Einstellungen"));
        } catch (ClassNotFoundException e) {
        }
        return intent;
    }

    @Override
    public final boolean isLocal() {
        return true;
    }

    @Override
    public final boolean handle(final AbstractService abstractService, final MatchResult request, final boolean silent, final Lifecycle callback) {
        super.handle(abstractService, request, silent, callback);
        final String type = CommandXmlLoader.joinValues(request.fields.findByName("%TYPE%"));
        String message = "";
        Intent intent = null;
        // Help keeps this default code, the manager uses 67891 and settings 67890;
        // ActivityResultListener accepts all three, and ToggleSettingAction also sends 67890.
        int code = 56789;
        if (type != null && type.equals("manager")) {
            message = host.resources.randomResourceString(StringIds.openingManager);
            intent = new Intent(host.activity, ManagerListActivity.class);
            code = 67891;
        } else if (type != null && type.equals("help")) {
            message = host.resources.randomResourceString(StringIds.openingHelp);
            intent = new Intent(host.activity, Help.class);
        } else if (type != null && type.equals("settings")) {
            message = host.resources.randomResourceString(StringIds.openingSettings);
            intent = createSettingsIntent();
            code = 67890;
        }
        if (intent != null) {
            // The listener is registered before the screen is started, so it is already in place
            // when the result comes back.
            host.activityResults.addListener(new ActivityResultListener(this));
            host.activity.runOnUiThread(new ScreenStarter(this, intent, code));
        }
        // When a screen opens, a null callback is passed because ActivityResultListener completes
        // the lifecycle after the screen returns.
        showMessage(message, message, intent != null ? null : callback);
        return true;
    }

}
