/*
 * Changes a setting named by %TYPE%. "myLanguage" stores %LANGUAGE% under that key, sets
 * language_changed and switches the host language; any other type is a boolean preference named by
 * the type and set from %COMMAND_ACTIVATE%. In both cases the activity then receives
 * onActivityResult with 67890, the code OpenScreenAction uses for the settings screen.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.android.tools.alice.common.AliceCommonActivity;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.StringIds2;

public final class ToggleSettingAction extends BaseAction {

    @Override
    public final boolean isLocal() {
        return true;
    }

    @Override
    public final boolean handle(final AbstractService abstractService, final MatchResult request, final boolean silent, final Lifecycle callback) {
        super.handle(abstractService, request, silent, callback);
        // %TYPE% is read from the inherited request field, not from the request parameter.
        final String type = CommandXmlLoader.joinValues(this.request.fields.findByName("%TYPE%"));
        if (type != null) {
            if (type.equals("myLanguage")) {
                final String language = request.fields.findByName("%LANGUAGE%").getValue(true);
                this.host.preferences.putString(type, language);
                this.host.preferences.putBoolean("language_changed", true);
                this.host.setLanguage(language);
                final String message = this.host.resources.randomResourceString(StringIds.languageChanged);
                this.showMessage(message, message, this.callback);
            } else {
                try {
                    // parseBoolean gives true only for "true" ignoring case, so e.g. "yes" stores
                    // false; a missing field or a failing format is caught and then no message is
                    // shown.
                    final boolean value = Boolean.parseBoolean(request.fields.findByName("%COMMAND_ACTIVATE%").getValue(true));
                    this.host.preferences.putBoolean(type, value);
                    // The string the host resolves from the request input serves as the format,
                    // and its placeholder receives the enabled or disabled text.
                    final String message = String.format(this.host.resolveString(this.request.input, null), this.host.activity.getString(value ? StringIds2.enabled : StringIds2.disabled));
                    this.showMessage(message, message, this.callback);
                } catch (Throwable t) {}
            }
            ((AliceCommonActivity) this.host.activity).onActivityResult(67890, 0, null);
        }
        return true;
    }

}
