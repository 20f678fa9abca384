package yourapp24.android.tools.alice_lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.app.NotificationManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.Telephony;
import android.view.KeyEvent;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import yourapp24.AppTestRunner;
import yourapp24.aivc.api.MessageType;
import yourapp24.aivc.api.PushMessage;
import yourapp24.android.system.Preferences;
import yourapp24.util.format.codec.Base64Codec;
import yourapp24.android.tools.alice.common.bluetooth.FroyoBluetoothManager;
import yourapp24.android.tools.alice.common.help.HelpItem;
import yourapp24.android.tools.alice.common.storage.InstalledAppDatabase;
import yourapp24.android.tools.alice.common.storage.LocationDatabase;
import yourapp24.android.tools.alice.common.storage.LocationEntry;
import yourapp24.android.tools.alice.common.tts.SpeechOutput;

/**
 * The background service as Android starts it, and its modules, each reached by the broadcast that
 * Android (or the app's push receiver) sends.
 */
@RunWith(AppTestRunner.class)
public class ActiveAliceServiceTest extends FreshProcess {

	final Application app = RuntimeEnvironment.getApplication();

	/** Installs the app as a phone does (all permissions of its manifest) and starts the service. */
	public ServiceController<ActiveAliceService> start() throws Exception {
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions);
		for (NetworkInfo network : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo())
			ReflectionHelpers.setField(network, "mTypeName", network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_RING, audio.getStreamMaxVolume(AudioManager.STREAM_RING) / 2, 0);
		Preferences.context = app;
		// the phone plays the spoken audio it downloads (here: for half a second)
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(500, 0));
		return Robolectric.buildService(ActiveAliceService.class).create().startCommand(0, 1);
	}

	/** Lets the service work until it is quiet; notes each text spoken. */
	public static List<String> idle() throws InterruptedException {
		List<String> spoken = new ArrayList<String>();
		String last = SpeechOutput.currentKey;
		for (int quiet = 0, i = 0; quiet < 5 && i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			String key = SpeechOutput.currentKey;
			if (key != null && !key.equals(last))
				spoken.add(key);
			last = key;
			quiet = SpeechOutput.isSpeaking() ? 0 : quiet + 1;
		}
		return spoken;
	}

	@Test
	public void mediaButtonStartsListening() throws Exception {
		ServiceController<ActiveAliceService> service = start();
		app.sendOrderedBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)), null);
		idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(AliceActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getBooleanExtra("listen_on_start_up", false));
		service.destroy();
	}

	/** An SMS-DELIVER PDU from sender, its text in UCS-2. */
	public static byte[] pdu(String sender, String text) {
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		byte[] head = { 0x00, 0x04, (byte) sender.length(), (byte) 0x81, 0, 0, 0x00, 0x08, 0x62, 0x21, 0x51, 0x01, 0, 0, 0, (byte) body.length };
		for (int i = 0; i < sender.length(); i++)
			head[4 + i / 2] |= (sender.charAt(i) - '0') << (4 * (i % 2));
		byte[] pdu = new byte[head.length + body.length];
		System.arraycopy(head, 0, pdu, 0, head.length);
		System.arraycopy(body, 0, pdu, head.length, body.length);
		return pdu;
	}

	@Test
	public void readsReceivedSmsAloudWhenAllowed() throws Exception {
		ServiceController<ActiveAliceService> service = start();
		Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("format", "3gpp")
				.putExtra("pdus", new Object[] { pdu("5554", "Bin gleich da") });
		app.sendBroadcast(sms);
		assertTrue(idle().isEmpty());
		Preferences.putBoolean("read_incoming_messages", true);
		app.sendBroadcast(sms);
		List<String> spoken = idle();
		assertEquals("Bin gleich da", spoken.get(spoken.size() - 1));
		service.destroy();
	}

	@Test
	public void pushMessagesSpeakAndToast() throws Exception {
		ServiceController<ActiveAliceService> service = start();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		List<String> asked = callbacks(server);
		PushMessage msg = new PushMessage();
		msg.type = MessageType.SPEAK;
		msg.message = "Hallo aus der Ferne";
		msg.callbackUrlOk = "http://localhost:" + server.getAddress().getPort() + "/gesprochen";
		app.sendBroadcast(new Intent(app.getPackageName() + ".intent.GCM_RECEIVED_ACTION").putExtra("msg", msg));
		assertEquals("[Hallo aus der Ferne]", idle().toString());
		// the sender hears that it was spoken to its end
		server.stop(0);
		assertEquals("[/gesprochen]", asked.toString());
		msg.type = MessageType.SHOW_TOAST;
		msg.message = "Nur ein Hinweis";
		app.sendBroadcast(new Intent(app.getPackageName() + ".intent.GCM_RECEIVED_ACTION").putExtra("msg", msg));
		idle();
		assertEquals("Nur ein Hinweis", ShadowToast.getTextOfLatestToast());
		service.destroy();
	}

	static Location fix(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		return fix;
	}

	/** A small web server of the test's own: the paths asked for, with their queries. */
	static List<String> callbacks(HttpServer server) {
		final List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<String>();
		server.createContext("/", exchange -> {
			asked.add(exchange.getRequestURI().toString());
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		return asked;
	}

	@Test
	public void pushMessageAsksForThePosition() throws Exception {
		ServiceController<ActiveAliceService> service = start();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		List<String> asked = callbacks(server);
		PushMessage msg = new PushMessage();
		msg.type = MessageType.SEND_GPS;
		msg.callbackUrlOk = "http://localhost:" + server.getAddress().getPort() + "/ok";
		app.sendBroadcast(new Intent(app.getPackageName() + ".intent.GCM_RECEIVED_ACTION").putExtra("msg", msg));
		idle();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix(52.52, 13.4));
		for (int i = 0; i < 50 && asked.isEmpty(); i++)
			idle();
		server.stop(0);
		assertEquals("[/ok?lat=52.52&lng=13.4]", asked.toString());
		service.destroy();
	}

	/** A saved place: an office at Marienplatz 1, München. */
	static LocationEntry office(String title) {
		LocationEntry office = new LocationEntry();
		office.title = title;
		office.street = "Marienplatz 1";
		office.postCode = "80331";
		office.place = "München";
		office.country = "Deutschland";
		office.lat = 48.137;
		office.lng = 11.575;
		return office;
	}

	@Test
	public void locationReminderFiresOnArrivalAndDeparture() throws Exception {
		ServiceController<ActiveAliceService> service = start();
		Preferences.putBoolean("read_reminders", true);
		LocationDatabase locations = ActiveAliceService.helper.locations;
		LocationEntry office = office("office");
		locations.saveLocation(office);
		locations.addReminder("office", "Blumen gießen", true, false, false);
		locations.addReminder("office", "Post mitnehmen", false, true, false);
		ShadowLocationManager manager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

		manager.simulateLocation(fix(48.2, 11.6));
		assertTrue(idle().isEmpty());
		manager.simulateLocation(fix(48.1371, 11.5751));
		assertEquals("[Erinnerung: Blumen gießen]", idle().toString());
		assertEquals("Blumen gießen", shadowOf(notifications.getNotification(92759332)).getContentText());
		manager.simulateLocation(fix(48.2, 11.6));
		assertEquals("[Erinnerung: Post mitnehmen]", idle().toString());
		assertEquals("Post mitnehmen", shadowOf(notifications.getNotification(92759332)).getContentText());
		// each reminder fires once
		manager.simulateLocation(fix(48.1371, 11.5751));
		assertTrue(idle().isEmpty());
		service.destroy();
	}

	/**
	 * The partner-app unlock as the app runs it: the recommended app the user chose is noted
	 * (InstalledAppDatabase.saveApp, as the unlock card's click does), then Android reports it
	 * installed to AppInstallerReceiver.
	 */
	public static void installPartnerApp(Context context, String unlockKey, String packageName) {
		HelpItem partner = new HelpItem();
		partner.label = partner.name = "Partner";
		partner.packageName = packageName;
		partner.titleResName = unlockKey;
		new InstalledAppDatabase(context).saveApp(partner);
		new AppInstallerReceiver().onReceive(context, new Intent(Intent.ACTION_PACKAGE_ADDED,
				android.net.Uri.parse("package:" + packageName)));
	}

	@Test
	public void calendarReminderIsReadOnceUnlocked() throws Exception {
		ServiceController<ActiveAliceService> service = start();
		Preferences.putBoolean("read_reminders", true);
		long start = new GregorianCalendar(2026, 11, 15, 9, 30).getTimeInMillis();
		RoboCursor alert = new RoboCursor();
		alert.setColumnNames(Arrays.asList(CalendarContract.CalendarAlerts.EVENT_ID));
		alert.setResults(new Object[][] { { 7L } });
		shadowOf(app.getContentResolver()).setCursor(CalendarContract.CalendarAlerts.CONTENT_URI_BY_INSTANCE, alert);
		RoboCursor event = new RoboCursor();
		event.setColumnNames(Arrays.asList("_id", "calendar_id", "title", "dtstart"));
		event.setResults(new Object[][] { { "7", "1", "Zahnarzt", String.valueOf(start) } });
		shadowOf(app.getContentResolver()).setCursor(CalendarContract.Events.CONTENT_URI, event);
		Intent reminder = new Intent(CalendarContract.ACTION_EVENT_REMINDER,
				android.net.Uri.parse("content://com.android.calendar/" + start)).putExtra("alarmTime", start - 900000);

		// locked in the lite edition
		app.sendBroadcast(reminder);
		assertTrue(idle().isEmpty());

		installPartnerApp(app, "ZUSTAND_CALENDAR", "com.example.partner");
		app.sendBroadcast(reminder);
		List<String> spoken = idle();
		assertEquals(1, spoken.size());
		assertTrue(spoken.get(0).contains("Zahnarzt"));
		service.destroy();
	}

	@Test
	public void pushFromGcmIsShownAndHandled() throws Exception {
		ServiceController<ActiveAliceService> service = start();
		String json = "{\"id\":\"m1\",\"type\":\"SHOW_TOAST\",\"title\":\"Hinweis\",\"message\":\"Paket ist da\",\"hasNotification\":true}";
		Robolectric.buildIntentService(GCMIntentService.class,
				new Intent().putExtra("message", Base64Codec.encode(json))).create().handleIntent();
		idle();
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		assertEquals("Paket ist da", shadowOf(notifications.getNotification("m1".hashCode())).getContentText());
		assertEquals("Paket ist da", ShadowToast.getTextOfLatestToast());
		service.destroy();
	}

	@Test
	public void speechGoesToAConnectedHeadsetAndBack() throws Exception {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
		shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
				ClassParameter.from(int.class, BluetoothClass.Service.AUDIO | BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE)));
		BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
		shadowOf(headset).addConnectedDevice(device);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileProxy(BluetoothProfile.HEADSET, headset);
		ServiceController<ActiveAliceService> service = start();
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertTrue(Preferences.getBoolean("bt_headset_connected", false));
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

		Preferences.putBoolean("read_reminders", true);
		LocationEntry home = new LocationEntry();
		home.title = home.street = home.postCode = home.place = home.country = "home";
		ActiveAliceService.helper.locations.saveLocation(home);
		ActiveAliceService.helper.locations.addReminder("home", "Licht aus", true, false, false);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix(0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertTrue(audio.isBluetoothScoOn());
		assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
		assertEquals("Erinnerung: Licht aus", SpeechOutput.currentKey);
		idle();
		assertFalse(audio.isBluetoothScoOn());
		assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		idle();
		assertFalse(Preferences.getBoolean("bt_headset_connected", true));
		service.destroy();
	}

	@Test
	public void theOlderPlatformsHeadsetManagerResetsTheAudioWhenStopped() throws Exception {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		shadowOf(audio).setIsBluetoothScoAvailableOffCall(true);
		FroyoBluetoothManager manager = new FroyoBluetoothManager(app);
		manager.rerouteAudio(true, null);
		app.sendBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED));
		idle();
		assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
		assertTrue(audio.isBluetoothScoOn());
		manager.stop();
		idle();
		assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
		assertFalse(audio.isBluetoothScoOn());
	}
}
