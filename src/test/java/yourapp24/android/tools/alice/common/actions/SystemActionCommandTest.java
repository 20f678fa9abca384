/*
 * Drives the running assistant with typed requests and checks what it says and which device state
 * it changes: the radio, ringer and data switches, a screenshot that opens in a viewer, and
 * closing the app after the spoken goodbye. A second test asks for counts, the clipboard text and
 * the current speed. Both tests start the main screen with Launcher.start, idle it once before the
 * first request, and take it down through pause, stop and destroy. Requests go through
 * WeatherActionTest.ask, whose list holds the texts of the views a request added, followed by the
 * spoken texts.
 */
package yourapp24.android.tools.alice.common.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import yourapp24.AppTestRunner;
import yourapp24.android.tools.alice_lite.AliceActivity;
import yourapp24.android.tools.alice_lite.Launcher;
import yourapp24.android.tools.alice_lite.R;
import yourapp24.android.tools.alice_lite.SandboxResources;

/** Device switches and device facts by voice; the torch on a phone that has none; closing the app. */
@RunWith(AppTestRunner.class)
@Config(shadows = SandboxResources.class)
public class SystemActionCommandTest {

	@Test
	public void switchesTheDeviceAndClosesTheApp() throws Exception {
		ActivityController<AliceActivity> controller = Launcher.start();
		AliceActivity activity = controller.get();
		Launcher.idle(activity, null);

		// Only the part of the first new view's text before the first " | " is compared, so any
		// later parts of that card do not affect the check.
		assertEquals("Bluetooth ist an.", WeatherActionTest.ask(activity, "bluetooth an").get(0).split(" \\| ")[0]);
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		WeatherActionTest.ask(activity, "wlan aus");
		assertFalse(((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
		WeatherActionTest.ask(activity, "lautlos");
		assertEquals(AudioManager.RINGER_MODE_SILENT, ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
		// The sandbox device reports no torch, so this request ends in a refusal and no light is
		// switched.
		assertEquals("Dieses Gerät hat keine Taschenlampe.", WeatherActionTest.ask(activity, "taschenlampe an").get(0).split(" \\| ")[0]);
		// no app may switch the location providers on Android 10 and later: the answer reads the state back
		assertEquals("GPS ist an.", SpokenAnswersTest.first(activity, "gps an"));
		WeatherActionTest.ask(activity, "mobile daten aus");
		assertFalse(((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled());

		// ask puts spoken texts after the view texts, so the last element is the spoken
		// confirmation and the first is the card whose first part is the saved file's path.
		List<String> screenshot = WeatherActionTest.ask(activity, "bildschirmfoto");
		assertEquals("Das Bildschirmfoto wurde gespeichert.", screenshot.get(screenshot.size() - 1));
		File file = new File(screenshot.get(0).split(" \\| ")[0]);
		assertTrue(file.getPath(), file.isFile() && file.getName().startsWith("Screenshot_"));
		ViewGroup conversation = (ViewGroup) activity.findViewById(R.id.content_layout);
		// Clicking the newest bubble, the screenshot card, must start a viewer whose data is the
		// same file's Uri.
		conversation.getChildAt(conversation.getChildCount() - 1).performClick();
		assertEquals(Uri.fromFile(file), shadowOf(activity).getNextStartedActivity().getData());

		// the phone plays the spoken goodbye (a third of a second), then the app closes
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		assertEquals("Bis bald!", SpokenAnswersTest.first(activity, "beenden"));
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
	}

	@Test
	public void tellsTheDevicesFacts() throws Exception {
		ActivityController<AliceActivity> controller = Launcher.start();
		AliceActivity activity = controller.get();
		Launcher.idle(activity, null);

		// No contacts provider is set up in this test, so the count is 0, and the sandbox package
		// manager lists a single app.
		assertEquals("Du hast 0 Kontakte.", SpokenAnswersTest.first(activity, "wie viele kontakte"));
		assertEquals("Auf deinem Gerät sind 1 Apps installiert.", SpokenAnswersTest.first(activity, "wie viele apps"));
		assertEquals("Die App-Version ist 1.0.", SpokenAnswersTest.first(activity, "welche version"));
		assertEquals("Die Zwischenablage ist leer.", SpokenAnswersTest.first(activity, "zwischenablage"));
		((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "Milch kaufen"));
		assertEquals("Milch kaufen", SpokenAnswersTest.first(activity, "zwischenablage"));

		// two GPS fixes four seconds apart, at 20 m/s
		WeatherActionTest.ask(activity, "wie schnell bin ich");
		LocationManager location = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// Two readings are sent, stamped 1000000 and 1004000 ms and each moving at 20 m/s; idling
		// after each one lets the app handle them one at a time.
		for (int i = 0; i < 2; i++) {
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setTime(1000000 + 4000 * i);
			fix.setSpeed(20);
			shadowOf(location).simulateLocation(fix);
			Launcher.idle(activity, null);
		}
		ViewGroup conversation = (ViewGroup) activity.findViewById(R.id.content_layout);
		// 20 m/s times 3.6 gives 72.0 km/h, printed with a decimal comma. The answer only arrives
		// after the readings, so it is read from the newest bubble and not from ask's list.
		assertEquals("Du fährst gerade 72,0 km/h.", Launcher.text(conversation.getChildAt(conversation.getChildCount() - 1)).split(" \\| ")[0]);
		controller.pause().stop().destroy();
	}
}
