/*
 * Calls initDataPreference on the settings screen when its preference is clicked and reports the
 * click as handled.
 */
package yourapp24.android.tools.alice.common;

import android.preference.Preference;

final class ButtonClickListener implements Preference.OnPreferenceClickListener {

	final Einstellungen settings; 
	ButtonClickListener(Einstellungen einstellungen) {
		this.settings = einstellungen;
	}
	
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		settings.initDataPreference();
		return true;
	}

}
