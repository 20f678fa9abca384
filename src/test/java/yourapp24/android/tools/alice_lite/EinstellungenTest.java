package yourapp24.android.tools.alice_lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import yourapp24.AppTestRunner;
import yourapp24.android.system.Preferences;
import yourapp24.android.tools.alice.common.ViewIds;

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
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Einstellungen.class.getName(), started.intent.getComponent().getClassName());
		ActivityController<Einstellungen> screen = Robolectric.buildActivity(Einstellungen.class, started.intent).setup();
		Einstellungen settings = screen.get();
		for (String key : new String[] { "receiver", "miele", "dialog_modus", "listen_on_start_up" })
			assertFalse(key, settings.findPreference(key).isEnabled());
		assertFalse(settings.findPreference("calendar_settings").isEnabled());
		// background listening is a lite unlock: switching it on is refused; its title names the assistant
		CheckBoxPreference background = (CheckBoxPreference) settings.findPreference("listen_on_background");
		assertFalse(background.getOnPreferenceChangeListener().onPreferenceChange(background, true));
		assertTrue(background.getTitle().toString().contains(settings.getString(R.string.default_assistant_name)));
		CheckBoxPreference box = (CheckBoxPreference) settings.findPreference("use_voice_search_box");
		box.getOnPreferenceChangeListener().onPreferenceChange(box, true);
		assertEquals("speech_input_with_box", Preferences.getString("input_type", null));
		ListPreference language = (ListPreference) settings.findPreference("myLanguage");
		assertTrue(language.getOnPreferenceChangeListener().onPreferenceChange(language, "en"));
		assertTrue(Preferences.getBoolean("language_changed", false));
		CheckBoxPreference keepOn = (CheckBoxPreference) settings.findPreference("keep_screen_on");
		assertTrue(keepOn.getOnPreferenceChangeListener().onPreferenceChange(keepOn, false));
		keepOn.setChecked(false);
		screen.pause().stop().destroy();
		main.onActivityResult(started.requestCode, android.app.Activity.RESULT_OK, null);
		Launcher.idle(main, null);
		assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		controller.pause().stop().destroy();
	}
}
