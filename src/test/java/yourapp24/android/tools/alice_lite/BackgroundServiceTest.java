/*
 * Tests the background hotword service. Whether wakeUp starts it depends on which partner app is
 * installed; once started, the tests check its ongoing notification, its pause while a call rings,
 * the hotword opening the main screen, and how stopBackground and screen off or on hand listening
 * between the service and the main screen. FreshProcess clears the static singletons before and
 * after each test. Both tests set Preferences.context before using Preferences or wakeUp. They
 * read the private fields recognizer and greetingFormat through ReflectionHelpers, so renaming
 * those fields breaks these tests.
 */
package yourapp24.android.tools.alice_lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import yourapp24.AppTestRunner;
import yourapp24.android.system.Preferences;
import yourapp24.android.system.speech.HotwordDetector;
import yourapp24.android.tools.alice.common.AliceCommonActivity;

/**
 * The hotword listener in the background: locked in the lite edition, unlocked through the
 * partner-app install; its ongoing notification, the hotword through the Pocketsphinx stand-in,
 * and its pause during a call.
 */
@RunWith(AppTestRunner.class)
public class BackgroundServiceTest extends FreshProcess {

	@Test
	public void listensForTheHotwordOnceUnlocked() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Every permission the manifest requests is granted up front, so no permission check made
		// by the service fails.
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions);
		Preferences.context = app;
		// A partner registered only under ZUSTAND_MSG_RECEIVER is not enough, so wakeUp must start
		// no service.
		ActiveAliceServiceTest.installPartnerApp(app, "ZUSTAND_MSG_RECEIVER", "com.example.other");
		BackgroundService.wakeUp(app);
		assertNull(shadowOf(app).getNextStartedService());

		ActiveAliceServiceTest.installPartnerApp(app, "ZUSTAND_WAKEUP", "com.example.partner");
		// Earlier started activities are cleared, so the getNextStartedActivity below reads only
		// what the hotword opens.
		shadowOf(app).clearNextStartedActivities();
		BackgroundService.wakeUp(app);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(BackgroundService.class.getName(), started.getComponent().getClassName());
		// The recorded intent is run by hand: create, then one onStartCommand with flags 0 and
		// start id 1.
		ServiceController<BackgroundService> controller = Robolectric.buildService(BackgroundService.class, started).create().startCommand(0, 1);
		BackgroundService service = controller.get();
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// The ongoing notification is looked up by the id the test reads it under, and
		// FLAG_ONGOING_EVENT must be set.
		Notification ongoing = notifications.getNotification(16594241);
		assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		HotwordDetector detector = ReflectionHelpers.getField(service, "recognizer");
		// The detector starts asynchronously, so the loop polls up to 500 times (a 10 ms sleep and
		// a main looper idle each, about five seconds at most) until isDetecting turns true.
		for (int i = 0; i < 500 && !detector.isDetecting(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		edu.cmu.pocketsphinx.f pocketsphinx = ReflectionHelpers.getField(detector, "recognizer");

		// a call pauses the listener and takes its notification away; it listens again after
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Ringing must stop detection and remove the notification, and going back to idle must
		// restore both. The looper is idled after each change so posted work runs before the
		// checks.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5554");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(detector.isDetecting());
		assertNull(notifications.getNotification(16594241));
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(detector.isDetecting());
		assertNotNull(notifications.getNotification(16594241));

		// The greeting format, lowercased in the default locale, is passed to hear on the
		// recognizer object. This must start AliceActivity with listen_on_start_up true.
		String greeting = ReflectionHelpers.getField(service, "greetingFormat");
		pocketsphinx.hear(greeting.toLowerCase(Locale.getDefault()));
		shadowOf(Looper.getMainLooper()).idle();
		Intent listen = shadowOf(app).getNextStartedActivity();
		assertEquals(AliceActivity.class.getName(), listen.getComponent().getClassName());
		assertTrue(listen.getBooleanExtra("listen_on_start_up", false));

		// Android lists the running service
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = started.getComponent();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(java.util.Collections.singletonList(running));
		BackgroundService.stopBackground(app);
		assertEquals(started.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
		// Destroying the service controller must remove the ongoing notification.
		controller.destroy();
		assertNull(notifications.getNotification(16594241));
	}

	/** The started or stopped services of the app that are the hotword service. */
	static Intent hotwordService(boolean started) {
		Application app = RuntimeEnvironment.getApplication();
		// Drains the shadow's queue of started or stopped services until an intent names
		// BackgroundService. Any other entries are consumed and lost, so a second call sees only
		// later entries.
		for (Intent intent; (intent = started ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStoppedService()) != null;)
			if (intent.getComponent() != null && BackgroundService.class.getName().equals(intent.getComponent().getClassName()))
				return intent;
		return null;
	}

	@Test
	@Config(shadows = SandboxResources.class)
	public void listensInTheBackgroundWhileTheScreenIsOff() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Preferences.context = app;
		ActiveAliceServiceTest.installPartnerApp(app, "ZUSTAND_WAKEUP", "com.example.partner");
		Preferences.putBoolean("listen_on_background", true);
		// the widget opens the main screen (WidgetActivity): it listens for a request, not for the hotword
		AliceCommonActivity.listenOnStartUp = true;
		ActivityController<AliceActivity> controller = Launcher.start();
		AliceActivity activity = controller.get();
		Launcher.idle(activity, null);
		assertFalse(BackgroundService.instance.isRecognizerActive());
		assertNull(hotwordService(true));

		// screen off: Android stops the main screen, the hotword service takes over
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		controller.pause().stop();
		Launcher.idle(activity, null);
		Intent started = hotwordService(true);
		assertFalse(BackgroundService.instance.isRecognizerActive());

		// screen on: the main screen listens for the hotword itself and stops the service (that Android lists as running)
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = started.getComponent();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(java.util.Collections.singletonList(running));
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		controller.restart().resume();
		Launcher.idle(activity, null);
		assertEquals(started.getComponent(), hotwordService(false).getComponent());
		assertTrue(BackgroundService.instance.isRecognizerActive());
		controller.pause().stop().destroy();
	}
}
