/*
 * Sets the display_settings_changed flag in Preferences whenever a display preference changes,
 * leaving the new value to be stored as usual.
 */
package yourapp24.android.tools.alice.common;

import android.preference.Preference;
import yourapp24.android.system.Preferences;

// informs that display settings have changed
final class DisplaySettingsChangeListener implements
		Preference.OnPreferenceChangeListener {

	final Einstellungen settings;
	DisplaySettingsChangeListener(Einstellungen einstellungen) {
		this.settings = einstellungen;
	}
	
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		Preferences.putBoolean("display_settings_changed", true);
		// Returning true lets the preference save newValue.
		return true;
	}

}
