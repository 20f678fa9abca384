/*
 * Checks the static Preferences store. Preferences.context is set before any call, unset keys
 * return the caller's default, and string, boolean and int values round-trip. A value written
 * through SettingsAdapter is read back here, which shows that both classes work on one store.
 */
package yourapp24.android.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import yourapp24.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class PreferencesTest {

	@Test
	public void valuesRoundTripAndShareOneStoreWithSettingsAdapter() {
		Context context = RuntimeEnvironment.getApplication();
		Preferences.context = context;
		// unset keys give the caller's default
		assertEquals("speech_input", Preferences.getString("input_type", "speech_input"));
		assertTrue(Preferences.getBoolean("speaker_on_off", true));
		assertEquals(1, Preferences.getInt("button_layout", 1));

		// Each value is read back right after it is put, so a write must be visible to the very
		// next get.
		Preferences.putString("input_type", "keyboard_input");
		Preferences.putBoolean("speaker_on_off", false);
		Preferences.putInt("button_layout", 2);
		assertEquals("keyboard_input", Preferences.getString("input_type", "speech_input"));
		assertFalse(Preferences.getBoolean("speaker_on_off", true));
		assertEquals(2, Preferences.getInt("button_layout", 1));

		// the user profile writes the voice through SettingsAdapter; speech output reads it here
		assertTrue(new SettingsAdapter(context).putString("voice", "2"));
		assertEquals("2", Preferences.getString("voice", "0"));
	}
}
