package yourapp24.android.tools.alice.common.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import yourapp24.AppTestRunner;
import yourapp24.android.tools.alice_lite.AliceActivity;
import yourapp24.android.tools.alice_lite.Launcher;
import yourapp24.android.tools.alice_lite.SandboxResources;

/** Device switches and device facts by voice; the torch on a phone that has none. */
@RunWith(AppTestRunner.class)
@Config(shadows = SandboxResources.class)
public class SystemActionCommandTest {

	@Test
	public void switchesTheDeviceAndTellsItsFacts() throws Exception {
		ActivityController<AliceActivity> controller = Launcher.start();
		AliceActivity activity = controller.get();
		Launcher.idle(activity, null);

		assertEquals("Bluetooth ist an.", WeatherActionTest.ask(activity, "bluetooth an").get(0).split(" \\| ")[0]);
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		WeatherActionTest.ask(activity, "wlan aus");
		assertFalse(((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
		WeatherActionTest.ask(activity, "lautlos");
		assertEquals(AudioManager.RINGER_MODE_SILENT, ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
		assertEquals("Dieses Gerät hat keine Taschenlampe.", WeatherActionTest.ask(activity, "taschenlampe an").get(0).split(" \\| ")[0]);

		assertEquals("Du hast 0 Kontakte.", WeatherActionTest.ask(activity, "wie viele kontakte").get(0).split(" \\| ")[0]);
		controller.pause().stop().destroy();
	}
}
