/*
 * Tests the settings screen reached from the main menu. Each test starts the main screen through
 * Launcher, builds Einstellungen from the recorded start or directly, and calls the preferences'
 * change and click listeners by hand. It checks the preferences locked in the lite edition, the
 * values written to Preferences, and their effect on the main screen: the keep-screen-on flag
 * after onActivityResult, the sign-ins, a messenger and calendar choice after partner installs,
 * and the navigation app a typed route opens.
 */
package yourapp24.android.tools.alice_lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CalendarContract;
import android.webkit.WebView;
import android.widget.Spinner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import yourapp24.AppTestRunner;
import yourapp24.android.system.Preferences;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.tts.SpeechOutput;
import yourapp24.android.tts.FacebookShare;
import yourapp24.android.tts.TwitterLogin;

/** The settings screen from the main menu: the lite locks, preferences stored and read back by the main screen. */
@RunWith(AppTestRunner.class)
@Config(shadows = SandboxResources.class)
public class EinstellungenTest {

	@Test
	public void settingsFromMenuStoreAndTakeEffect() throws Exception {
		ActivityController<AliceActivity> controller = Launcher.start();
		AliceActivity main = controller.get();
		Launcher.idle(main, null);
		main.onOptionsItemSelected(new RoboMenuItem(ViewIds.menuSettings));
		// The settings screen is started for a result. Its request code is kept so
		// onActivityResult can be replayed on the main screen once the settings close.
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Einstellungen.class.getName(), started.intent.getComponent().getClassName());
		ActivityController<Einstellungen> screen = Robolectric.buildActivity(Einstellungen.class, started.intent).setup();
		Einstellungen settings = screen.get();
		// Each key must be disabled in the lite edition; the key is the assertion message, so a
		// failure names the preference.
		for (String key : new String[] { "receiver", "miele", "dialog_modus", "listen_on_start_up" })
			assertFalse(key, settings.findPreference(key).isEnabled());
		assertFalse(settings.findPreference("calendar_settings").isEnabled());
		// background listening is a lite unlock: switching it on is refused; its title names the assistant
		CheckBoxPreference background = (CheckBoxPreference) settings.findPreference("listen_on_background");
		// Calling the change listener directly returns whether the new value would be accepted;
		// false means switching background listening on is refused.
		assertFalse(background.getOnPreferenceChangeListener().onPreferenceChange(background, true));
		assertTrue(background.getTitle().toString().contains(settings.getString(R.string.default_assistant_name)));
		CheckBoxPreference box = (CheckBoxPreference) settings.findPreference("use_voice_search_box");
		// The return value is ignored; what is checked is that input_type becomes
		// speech_input_with_box.
		box.getOnPreferenceChangeListener().onPreferenceChange(box, true);
		assertEquals("speech_input_with_box", Preferences.getString("input_type", null));
		ListPreference language = (ListPreference) settings.findPreference("myLanguage");
		assertTrue(language.getOnPreferenceChangeListener().onPreferenceChange(language, "en"));
		assertTrue(Preferences.getBoolean("language_changed", false));
		CheckBoxPreference keepOn = (CheckBoxPreference) settings.findPreference("keep_screen_on");
		assertTrue(keepOn.getOnPreferenceChangeListener().onPreferenceChange(keepOn, false));
		// Calling the listener directly does not store the box's value, so setChecked stores false
		// before the main screen reads it in onActivityResult.
		keepOn.setChecked(false);
		screen.pause().stop().destroy();
		main.onActivityResult(started.requestCode, android.app.Activity.RESULT_OK, null);
		Launcher.idle(main, null);
		// The window flags masked with FLAG_KEEP_SCREEN_ON must be zero once the result is
		// handled.
		assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		controller.pause().stop().destroy();
	}

	/**
	 * Two calendars with ids 3 and 8, so position 1 in the chooser is id 8, Arbeit.
	 */
	private static RoboCursor calendars() {
		RoboCursor calendars = new RoboCursor();
		calendars.setColumnNames(Arrays.asList("_id", "calendar_displayName"));
		calendars.setResults(new Object[][] { { 3, "Privat" }, { 8, "Arbeit" } });
		return calendars;
	}

	/**
	 * Calls the preference's click listener directly; a preference with no click listener throws a
	 * NullPointerException here.
	 */
	private static void click(Einstellungen settings, String key) {
		Preference preference = settings.findPreference(key);
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
	}

	/**
	 * Facebook and Twitter sign-in through their stand-ins; the messenger and the calendar choice,
	 * locked in the lite edition, after the partner install; the navigation app read by a route.
	 */
	@Test
	public void signInsAndChoicesTakeEffect() throws Exception {
		ActivityController<AliceActivity> controller = Launcher.start();
		AliceActivity main = controller.get();
		Launcher.idle(main, null);
		// This settings screen is built without a start intent, beside the running main screen.
		Einstellungen settings = Robolectric.buildActivity(Einstellungen.class).setup().get();
		click(settings, "myFacebookData");
		assertEquals("Bei Facebook angemeldet.", ShadowToast.getTextOfLatestToast());
		// The stored token must equal the access token the sign-in class returns.
		assertEquals(FacebookShare.getAccessToken(), Preferences.getString("facebookToken", null));

		click(settings, "myTwitterData");
		WebView page = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.login_web_view);
		String html;
		// Robolectric's web view loads nothing, so the sign-in page it last loaded is fetched
		// here. Its first href, with escaped ampersands undone, is handed to the page's client as
		// if the user had followed it.
		try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
		assertTrue(link.find());
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1).replace("&amp;", "&"));
		assertTrue(TwitterLogin.isLoggedIn());

		CheckBoxPreference messenger = (CheckBoxPreference) settings.findPreference("msg_type_messenger");
		// Before the partner installs, switching the messenger on is refused.
		assertFalse(messenger.getOnPreferenceChangeListener().onPreferenceChange(messenger, true));
		ActiveAliceServiceTest.installPartnerApp(settings, "ZUSTAND_MSG_RECEIVER", "com.example.messages");
		ActiveAliceServiceTest.installPartnerApp(settings, "ZUSTAND_CALENDAR", "com.example.calendar");
		// Activities started by the installs are drained, so the next started activity is the one
		// the messenger choice opens.
		while (shadowOf(settings).getNextStartedActivity() != null)
			;
		messenger.getOnPreferenceChangeListener().onPreferenceChange(messenger, true);
		assertTrue(Preferences.getBoolean("msg_type_messenger", false));
		assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(settings).getNextStartedActivity().getAction());

		ListPreference navigation = (ListPreference) settings.findPreference("navigation_type");
		// The click listener runs first, then setValue("4") stores the choice. The typed route
		// must then start an intent whose data is a query URI for Berlin.
		navigation.getOnPreferenceClickListener().onPreferenceClick(navigation);
		navigation.setValue("4");
		Launcher.type(main, "navigiere nach Berlin");
		Launcher.idle(main, null);
		SpeechOutput.callback.start();
		Launcher.idle(main, null);
		Intent route = shadowOf(main).getNextStartedActivity();
		assertEquals("waze://?q=Berlin", route.getDataString());

		// the calendar chosen in the settings is the one the new event's form offers first
		settings = Robolectric.buildActivity(Einstellungen.class).setup().get();
		assertTrue(settings.findPreference("calendar_settings").isEnabled());
		shadowOf(settings.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars());
		click(settings, "selected_calendar_id");
		// Item 1 is Arbeit, so id 8 must be stored under selected_calendar_id.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(8, Preferences.getInt("selected_calendar_id", -1));
		// The main screen's resolver gets the same two calendars, so the event form's spinner can
		// select Arbeit.
		shadowOf(main.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars());
		Launcher.type(main, "trage morgen um 10 uhr zahnarzt ein");
		Launcher.idle(main, null);
		assertEquals("Arbeit", ((Spinner) main.findViewById(R.id.calendar_spinner)).getSelectedItem());
		controller.pause().stop().destroy();
	}
}
