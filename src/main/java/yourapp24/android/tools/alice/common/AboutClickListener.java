/*
 * Opens the about screen when its preference is tapped, starting AboutActivity from the
 * Einstellungen activity it was built with.
 */
package yourapp24.android.tools.alice.common;

import android.content.Intent;
import android.preference.Preference;

final class AboutClickListener implements Preference.OnPreferenceClickListener {

	final Einstellungen settings;
	AboutClickListener(Einstellungen einstellungen) {
		this.settings = einstellungen;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		settings.startActivity(new Intent(settings.activity, AboutActivity.class));
		// Returning true marks the click as handled.
		return true;
	}

}
