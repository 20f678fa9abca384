/*
 * Opens the about screen the way a user does, by clicking the about preference in Einstellungen
 * and launching the intent it started. It then checks the version line against the installed
 * package's versionName. It also checks that the rate and follow handlers start view intents with
 * the store and web addresses.
 */
package yourapp24.android.tools.alice.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.Preference;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import yourapp24.AppTestRunner;
import yourapp24.android.tools.alice_lite.Einstellungen;
import yourapp24.android.tools.alice_lite.SandboxResources;

/** The about screen from the settings: the version shown, and the store and web links. */
@RunWith(AppTestRunner.class)
@Config(shadows = SandboxResources.class)
public class AboutActivityTest {

	@Test
	public void showsVersionAndOpensLinks() throws Exception {
		Einstellungen settings = Robolectric.buildActivity(Einstellungen.class).setup().get();
		Preference about = settings.findPreference("about");
		about.getOnPreferenceClickListener().onPreferenceClick(about);
		// The screen is built from the intent the preference click started, so a change in that
		// click handler's target shows up here.
		AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		String version = screen.getPackageManager().getPackageInfo(screen.getPackageName(), 0).versionName;
		assertEquals(String.format(screen.getString(StringResources.versionFormat), version),
				((TextView) screen.findViewById(ViewIds.versionText)).getText().toString());

		// The handlers are called with a null View, which they must tolerate; each starts one
		// activity, and these are read back in call order.
		screen.onRate(null);
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals("market://details?id=" + screen.getPackageName(), store.getDataString());
		screen.onVisitFacebook(null);
		assertEquals("http://www.facebook.com/vendorpage", shadowOf(screen).getNextStartedActivity().getDataString());
	}
}
