/*
 * Relaunches the settings activity and finishes the current one whenever the language preference
 * changes, then sets the language_changed flag.
 */
package yourapp24.android.tools.alice.common;

import android.content.Intent;
import android.preference.Preference;
import yourapp24.android.system.Preferences;

final class LanguageChangeListener implements Preference.OnPreferenceChangeListener {

	final Einstellungen settings;
	LanguageChangeListener(Einstellungen einstellungen) {
		this.settings = einstellungen;
	}
	
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		Intent newIntent = settings.getIntent();
        // Reuses the current intent, adding no_init and a PREFERENCE_SCREEN_KEY of
        // general_settings for the new instance to read.
        newIntent.putExtra("no_init", true);
        newIntent.putExtra("PREFERENCE_SCREEN_KEY", "general_settings");
        settings.startActivity(newIntent);
        settings.finish();
        
        Preferences.putBoolean("language_changed", true);
        // The new value is still accepted and saved even though this instance is finishing.
        return true;
	}

}
