/*
 * Handles a click on the Facebook preference by refreshing the voice preferences through
 * initVoicePreference and reporting the click as handled.
 */
package yourapp24.android.tools.alice.common;

import android.preference.Preference;
import yourapp24.android.system.Preferences;

final class FacebookClickListener implements Preference.OnPreferenceClickListener {

	final Einstellungen settings;
	FacebookClickListener(Einstellungen einstellungen) {
		this.settings = einstellungen;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		// facebook
        Preferences.getString("facebookToken", "").equals("");
        settings.initVoicePreference();
        return true;
	}

}
