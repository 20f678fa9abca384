package yourapp24.android.tools.alice.common;

import android.preference.Preference;
import yourapp24.android.system.Preferences;

/**
 * Same as DisplaySettingsChangeListener: flags a display change and always accepts.
 */
final class DisplaySettingsChangeListener2 implements
		Preference.OnPreferenceChangeListener {

	final Einstellungen settings;
	DisplaySettingsChangeListener2(Einstellungen einstellungen) {
		this.settings = einstellungen;
	}
	
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		Preferences.putBoolean("display_settings_changed", true);
		return true;
	}

}
