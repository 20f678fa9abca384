/*
 * When the navigation preference is clicked, finds the apps that can handle a google.navigation
 * intent and writes their names into the first entry of the navigation ListPreference. The intent
 * is only resolved, never started.
 */
package yourapp24.android.tools.alice.common;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.Preference;

import java.util.List;

final class NavigationAppsListener implements
		Preference.OnPreferenceClickListener {

	private final ListPreference navigationPreference;
	final Einstellungen settings;
	
	NavigationAppsListener(Einstellungen einstellungen, ListPreference navigationPref) {
		this.settings = einstellungen;
		this.navigationPreference = navigationPref;
	}
	
	@Override
	public final boolean onPreferenceClick(Preference preference1) {
		// Any error while querying or labelling is caught, and the click still goes on to the
		// preference.
		try {
            final Intent nIntent = new Intent(
                    Intent.ACTION_VIEW);
            nIntent.setData(Uri
                    .parse("google.navigation:q=0,0"));
            final List<ResolveInfo> activities = settings.getPackageManager().queryIntentActivities(
                    nIntent, 0);
            // Runs when at least one app matches; with none, the entries are left as they are.
            if (activities.size() > 1
                    || activities.size() == 1) {
                final CharSequence[] items = navigationPreference.getEntries();
                String vals = "";
                // Example: one app gives just its label, while two apps give "- A\n- B", a dash
                // list with one label per line.
                for (int i = 0; i < activities.size(); i++) {
                    String txtOr = "";
                    if (i > 0) {
                        txtOr = "\n- ";
                    } else {
                        if (activities.size() > 1) {
                            txtOr = "- ";
                        }
                    }
                    ResolveInfo rif = activities
                            .get(i);
                    vals += txtOr
                            + rif.loadLabel(settings.activity.getPackageManager())
                            .toString();
                }
                if (!vals.isEmpty()) {
                    // Only the first entry's text changes; the entry values and other entries keep
                    // their loaded text.
                    items[0] = vals;
                }
                navigationPreference.setEntries(items);
            }
        } catch (final Throwable e) {
            // ignore
        }
		// Returning false lets the preference go on to open its usual choice dialog, now showing
		// the updated entries.
		return false;
	}

}
