/*
 * Maps a boolean preference onto the input_type string: on selects speech_input_with_box, off
 * selects speech_input.
 */
package yourapp24.android.tools.alice.common;

import android.preference.Preference;
import yourapp24.android.system.Preferences;

final class SpeechInputListener implements Preference.OnPreferenceChangeListener {

	final Einstellungen settings;
	
	SpeechInputListener(Einstellungen einstellungen) {
		this.settings = einstellungen;
	}
	
	@Override
	public final boolean onPreferenceChange(final Preference preference1, final Object newValue) {
		final boolean nv = (Boolean) newValue;
		if (nv) {
		     Preferences.putString("input_type", "speech_input_with_box");
		} else {
		     Preferences.putString("input_type", "speech_input");
		}
		// Returning true also stores the boolean itself, so both settings change together.
		return true;
	}

}
