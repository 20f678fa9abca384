package yourapp24.android.tools.alice_lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import yourapp24.AppTestRunner;
import yourapp24.android.tools.alice.common.tts.SpeechOutput;

/**
 * The start (README "The start"): the host's part and no more. It starts the replacement web server,
 * opens AliceActivity under Robolectric through its lifecycle on the phone of stubs/phone/phone.txt,
 * types each line of standard input
 * into the app's keyboard input and presses Enter (the app's EnterKeyListener), lets the app work
 * until it is idle, and prints the new bubbles of the conversation and what the app speaks.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = SandboxResources.class)
public class Launcher {

	public static void main(String[] args) throws Exception {
		stubserver.WebServer.start();
		Result result = new JUnitCore().run(Launcher.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		phone();
		ActivityController<AliceActivity> controller = start();
		AliceActivity activity = controller.get();
		List<String> spoken = new ArrayList<String>();
		int shown = show(activity, 0, spoken);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (line.trim().isEmpty())
				continue;
			System.out.println("> " + line);
			type(activity, line);
			shown = show(activity, shown, spoken);
		}
		controller.pause().stop().destroy();
	}

	/**
	 * Installs and opens the app as a phone does: the app targets SDK 22, so every permission of its
	 * manifest is granted at install; the media volume is up (half) and the networks carry their
	 * type names, as on a phone. Each start is a new process: no service helper, unlock database or started screens of an earlier test.
	 */
	public static ActivityController<AliceActivity> start() throws Exception {
		yourapp24.android.tools.alice.common.ActiveAliceService.helper = null;
		ReflectionHelpers.setStaticField(yourapp24.android.tools.alice.common.storage.UnlockChecker.class, "database", null);
		ReflectionHelpers.setStaticField(yourapp24.android.system.ForegroundTracker.class, "instance", null);
		Application app = RuntimeEnvironment.getApplication();
		for (NetworkInfo network : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo())
			ReflectionHelpers.setField(network, "mTypeName", network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions);
		return Robolectric.buildActivity(AliceActivity.class).setup();
	}

	/** The phone's position, for its GPS (null: no position). */
	static Location gps;

	/**
	 * The start's phone (stubs/phone/phone.txt): its contacts app, its position (the last fix, and a
	 * GPS fix each second while the app works), its battery; the audio the app hands to the media
	 * player plays, a third of a second each.
	 */
	static void phone() {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		for (String[] position : records("position")) {
			gps = new Location(LocationManager.GPS_PROVIDER);
			gps.setLatitude(Double.parseDouble(position[0]));
			gps.setLongitude(Double.parseDouble(position[1]));
			gps.setTime(System.currentTimeMillis());
			shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
		}
		for (String[] battery : records("battery"))
			app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
					.putExtra(BatteryManager.EXTRA_LEVEL, Integer.parseInt(battery[0])).putExtra(BatteryManager.EXTRA_SCALE, 100));
	}

	/** The records of one kind in stubs/phone/phone.txt, each the fields after the kind. */
	static List<String[]> records(String kind) {
		List<String[]> records = new ArrayList<String[]>();
		try {
			for (String line : Files.readAllLines(Paths.get("stubs/phone/phone.txt")))
				if (line.startsWith(kind + "|"))
					records.add(line.substring(kind.length() + 1).split("\\|", -1));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return records;
	}

	/**
	 * The phone's contacts app: answers the app's queries (phones, e-mails, a number's lookup) from the
	 * contacts of stubs/phone/phone.txt, numbered from 1, in the columns the app asks for.
	 */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			String path = uri.getPath();
			boolean lookup = path.startsWith("/phone_lookup/"), emails = path.equals("/data/emails");
			if (!lookup && !emails && !path.equals("/data/phones"))
				return null;
			MatrixCursor cursor = new MatrixCursor(projection);
			List<String[]> contacts = records("contact");
			for (int i = 0; i < contacts.size(); i++) {
				String id = String.valueOf(i + 1), contact[] = contacts.get(i); // name, mobile, landline, e-mail
				if (lookup && (uri.getLastPathSegment().equals(contact[1]) || uri.getLastPathSegment().equals(contact[2])))
					cursor.addRow(new Object[] { id });
				else if (emails && !contact[3].isEmpty())
					cursor.addRow(new Object[] { id, contact[3] });
				else if (!lookup && !emails && (args == null || args[0].equals(selection.startsWith(Phone.CONTACT_ID) ? id : contact[0])))
					for (int type = 1; type <= 2; type++)
						if (!contact[type].isEmpty())
							cursor.addRow(new Object[] { id, contact[0], type == 1 ? Phone.TYPE_MOBILE : Phone.TYPE_HOME, contact[type] });
			}
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** What a user does: the keyboard button, the text, Enter. */
	public static void type(AliceActivity activity, String text) throws InterruptedException {
		activity.SwitchToKeyboardIME(null);
		idle(activity, null);
		EditText input = (EditText) activity.findViewById(R.id.keyboard_input);
		input.setText(text);
		SpeechOutput.currentKey = null;
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		typedSpeech = SpeechOutput.currentKey;
		typed = true;
	}

	/** A text that the key press itself spoke (an editor's commands speak at once), for the next idle to note. */
	static String typedSpeech;
	static boolean typed;

	/** Runs the main looper and waits for the app's threads until it is idle; notes each text spoken. */
	public static void idle(AliceActivity activity, List<String> spoken) throws InterruptedException {
		// After a key press, whatever was spoken since (a worker may already have answered) is new.
		String last = typed ? typedSpeech : SpeechOutput.currentKey;
		if (spoken != null && typedSpeech != null)
			spoken.add(typedSpeech);
		typedSpeech = null;
		typed = false;
		for (int quiet = 0, i = 0; quiet < 5 && i < 600; i++) {
			if (gps != null && i % 10 == 0) {
				gps.setTime(System.currentTimeMillis());
				shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(new Location(gps));
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			String key = SpeechOutput.currentKey;
			if (spoken != null && key != null && !key.equals(last))
				spoken.add(key);
			last = key;
			quiet = working() || SpeechOutput.isSpeaking() ? 0 : quiet + 1;
		}
	}

	/** True while another thread runs the app's code (the service stays busy for the whole conversation). */
	static boolean working() {
		for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
			if (thread.getKey() != Thread.currentThread() && thread.getKey().getState() != Thread.State.WAITING)
				for (StackTraceElement frame : thread.getValue())
					if (frame.getClassName().startsWith("yourapp24.") || frame.getClassName().startsWith("org.evvotor."))
						return true;
		return false;
	}

	/** Lets the app work, then prints the bubbles added since the first `shown` and the spoken texts. */
	static int show(AliceActivity activity, int shown, List<String> spoken) throws InterruptedException {
		spoken.clear();
		idle(activity, spoken);
		ViewGroup conversation = (ViewGroup) activity.findViewById(R.id.content_layout);
		for (; shown < conversation.getChildCount(); shown++)
			System.out.println("[Bubble] " + text(conversation.getChildAt(shown)));
		for (String text : spoken)
			System.out.println("[spricht] " + text);
		return shown;
	}

	/** The texts a view shows, in order, joined by " | ". */
	public static String text(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText().toString();
		StringBuilder texts = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String text = text(((ViewGroup) view).getChildAt(i));
			if (!text.isEmpty() && ((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE)
				texts.append(texts.length() > 0 ? " | " : "").append(text);
		}
		return texts.toString();
	}
}
