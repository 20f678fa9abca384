/*
 * Sends system broadcasts to the application and checks what the manifest receivers do with no
 * screen open. Boot starts the background service. Power connect and disconnect toggle background
 * listening when charging wake-up is on. A partner app's install and removal unlock and relock a
 * feature, with a notification each time. Each broadcast is followed by idling the main looper,
 * where Robolectric delivers it.
 */
package yourapp24.android.tools.alice_lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import yourapp24.AppTestRunner;
import yourapp24.android.system.Preferences;
import yourapp24.android.tools.alice.common.storage.UnlockChecker;

/**
 * The receivers of the manifest that work without the main screen, reached by the broadcasts that
 * Android sends.
 */
@RunWith(AppTestRunner.class)
public class ReceiversTest extends FreshProcess {

	final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void bootAndPowerStartTheServiceAndTheChargingWakeUp() {
		// Points Preferences at the application so the reads and writes below work with no screen
		// started.
		Preferences.context = app;
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ActiveAliceService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		Preferences.putBoolean("listen_on_background_while_charging", true);
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		shadowOf(Looper.getMainLooper()).idle();
		// The defaults are the opposite of the expected values, so a key that was never written
		// fails the check.
		assertTrue(Preferences.getBoolean("listen_on_background", false));
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Preferences.getBoolean("listen_on_background", true));
	}

	@Test
	public void partnerAppUnlocksWhileInstalled() {
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		ActiveAliceServiceTest.installPartnerApp(app, "ZUSTAND_TASK", "com.example.partner");
		assertTrue(UnlockChecker.isAppUnlocked(app, "ZUSTAND_TASK"));
		assertFalse(UnlockChecker.isAppUnlocked(app, "ZUSTAND_CALENDAR"));
		// Unlocking and relocking post under the same notification id, so the second text replaces
		// the first and both are read from one place.
		String text = shadowOf(notifications.getNotification(16594242)).getContentText().toString();
		assertTrue(text, text.endsWith("wurde freigeschaltet."));

		new AppInstallerReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.partner")));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(UnlockChecker.isAppUnlocked(app, "ZUSTAND_TASK"));
		text = shadowOf(notifications.getNotification(16594242)).getContentText().toString();
		assertTrue(text, text.endsWith("ist wieder gesperrt."));
	}
}
