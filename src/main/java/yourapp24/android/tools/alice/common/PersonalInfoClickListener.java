/*
 * Opens PersonalInformationsActivity for a result when its preference is clicked; the result comes
 * back to Einstellungen under request code 359.
 */
package yourapp24.android.tools.alice.common;

import android.content.Intent;
import android.preference.Preference;

final class PersonalInfoClickListener implements Preference.OnPreferenceClickListener {

	final Einstellungen settings;
	PersonalInfoClickListener(Einstellungen einstellungen) {
		this.settings = einstellungen;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		// personal information
		final Intent intent2 = new Intent(settings.activity, PersonalInformationsActivity.class);
		settings.startActivityForResult(intent2, 359);
		return true;
	}

}
