package yourapp24.android.tools.alice.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import yourapp24.AppTestRunner;
import yourapp24.aivc.api.Gender;
import yourapp24.android.tools.alice.common.storage.UserProfilePreferences;
import yourapp24.android.tools.alice_lite.Einstellungen;
import yourapp24.android.tools.alice_lite.SandboxResources;

/**
 * The personal information from the settings: an empty profile opens; a first name the speech
 * dictionary does not know is refused, a known one is stored; a stored profile fills the form. The
 * account sign-in, cancelled once and tried again, answers the second choice once.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = SandboxResources.class)
public class PersonalInformationsActivityTest {

	@Test
	public void emptyProfileOpensAndTheFormIsStored() throws Exception {
		Einstellungen settings = Robolectric.buildActivity(Einstellungen.class).setup().get();
		Preference personal = settings.findPreference("personal_settings");
		personal.getOnPreferenceClickListener().onPreferenceClick(personal);
		ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
		ActivityController<PersonalInformationsActivity> screen = Robolectric.buildActivity(PersonalInformationsActivity.class, started.intent).setup();
		PersonalInformationsActivity form = screen.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", form.firstNameInput.getText().toString());

		form.firstNameInput.setText("Gundula");
		form.nameInput.setText("Muster");
		form.emailInput.setText("anna@example.org");
		((RadioButton) form.genderGroup.getChildAt(1)).setChecked(true);
		form.datePicker.updateDate(1990, 4, 17);
		// the name is checked against the speech dictionary (assets sync/models/dict) before anything is stored
		form.findViewById(ViewIds.action_button).performClick();
		for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Den Namen Gundula habe ich nicht verstanden.", ShadowToast.getTextOfLatestToast());
		assertTrue(form.firstNameInput.hasFocus());
		assertFalse(form.isFinishing());
		UserProfilePreferences profile = new UserProfilePreferences(settings);
		assertNull(profile.getFirstName());

		form.firstNameInput.setText(" Anna ");
		form.findViewById(ViewIds.action_button).performClick();
		for (int i = 0; i < 50 && !form.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		profile = new UserProfilePreferences(settings);
		assertEquals("Anna", profile.getFirstName());
		assertEquals("anna@example.org", profile.getEmail());
		assertEquals(Gender.FEMALE, profile.getGender());

		profile.setFirstName("Ben");
		profile.setEmail("ben@example.org");
		profile.setGender(Gender.MALE);
		PersonalInformationsActivity again = Robolectric.buildActivity(PersonalInformationsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Ben", again.firstNameInput.getText().toString());
		assertEquals("ben@example.org", again.emailInput.getText().toString());
		assertTrue(((RadioButton) again.genderGroup.getChildAt(0)).isChecked());
		screen.pause().stop().destroy();
	}

	@Test
	public void signInAfterACancelledOneAnswersOnce() throws Exception {
		ActivityController<PersonalInformationsActivity> screen = Robolectric.buildActivity(PersonalInformationsActivity.class).setup();
		PersonalInformationsActivity form = screen.get();
		shadowOf(Looper.getMainLooper()).idle();
		form.onGoogleLogin(null);
		Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
		shadowOf(form).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		form.onGoogleLogin(null);
		chooser = shadowOf(form).getNextStartedActivityForResult().intent;
		ShadowToast.reset();
		// the phone holds no such account: the sign-in says so, once
		shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "anna@example.org"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
		screen.pause().stop().destroy();
	}
}
