/*
 * Preference change listener, built with an Einstellungen instance, that records a display-related
 * change in the shared preferences.
 */
package yourapp24.android.tools.alice.common;

import android.preference.Preference;
import yourapp24.android.system.Preferences;

/**
 * Same as DisplaySettingsChangeListener: flags a display change and always accepts.
 */
final class AnimationChangeListener implements Preference.OnPreferenceChangeListener {

	final Einstellungen settings;
	AnimationChangeListener(Einstellungen einstellungen) {
		this.settings = einstellungen;
	}
	
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		// The flag is committed synchronously before true is returned, and the preference stores
		// its new value only after this listener accepts it.
		Preferences.putBoolean("display_settings_changed", true);
		return true;
	}

}
