/*
 * Runs the app interactively under Robolectric. main starts the web server and runs the run test
 * under JUnitCore; run sets up the phone, starts AliceActivity, and feeds each line from a reader
 * thread into the app as a typed request, a tap, digits for a time picker, or text for a field.
 * After each input, show idles the looper and worker threads, and print reports only what changed,
 * keeping maps of what was already printed. The screens list mirrors the back stack: print opens
 * the app's own activities as they are started and closes those that finish, passing results down.
 * The static fields typed, typedSpeech and wall tie press, idle and waiting together.
 */
package yourapp24.android.tools.alice_lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TimePicker;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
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
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import kankan.wheel.widget.WheelView;

import yourapp24.AppTestRunner;
import yourapp24.android.tools.alice.common.tts.SpeechOutput;

/**
 * The start (README "The start"): the host's part and no more. It starts the replacement web server,
 * opens AliceActivity under Robolectric through its lifecycle on the phone of stubs/phone/phone.txt,
 * types each line of standard input
 * into the app's keyboard input and presses Enter (the app's EnterKeyListener), lets the app work
 * until it is idle, and prints the new bubbles of the conversation and what the app speaks, the
 * apps, pages, dialogs and toasts it opens, and its own screens, which it opens as Android does. A
 * line in square brackets taps the view with that text ([Zurück] presses Back); while one of the
 * app's screens is open, a line goes into its focused text field (README "The start").
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "de-rDE", shadows = { SandboxResources.class, LayoutTabHost.class, LayoutTabHost.Tabs.class, PhoneSms.class })
public class Launcher {

	public static void main(String[] args) throws Exception {
		stubserver.WebServer.start();
		// Failures are printed as stack traces, and the exit code is 0 only when every test
		// passed.
		Result result = new JUnitCore().run(Launcher.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** The main screen, and the app's own screens open above it, the newest last. */
	static ActivityController<AliceActivity> main;
	// home wraps the main screen so top() can return it when no app screen is open.
	static final Screen home = new Screen();
	static final List<Screen> screens = new ArrayList<Screen>();

	/**
	 * One of the app's own screens: its controller, the start that opened it, its texts last printed;
	 * a tab screen also its current tab and the activity that runs in it.
	 */
	static class Screen {
		ActivityController<? extends Activity> controller;
		ShadowActivity.IntentForResult started;
		String printed = "";
		/**
		 * spec is the tab whose activity tab() last started; a different current spec means that
		 * activity must be replaced.
		 */
		TabHost.TabSpec spec;
		ActivityController<? extends Activity> tab;

		/** A step of the lifecycle, for the screen and, as its ActivityGroup hands it on, for its tab's activity. */
		void step(Consumer<ActivityController<? extends Activity>> step) {
			// The tab's activity gets each step after its screen, as a parent activity group
			// passes it on.
			step.accept(controller);
			if (tab != null)
				step.accept(tab);
		}

		/** The activity in front: the current tab's, else the screen's own. */
		Activity front() {
			return (tab != null ? tab : controller).get();
		}
	}

	@Test
	public void run() throws Exception {
		phone();
		main = start();
		home.controller = main;
		AliceActivity activity = main.get();
		List<String> spoken = new ArrayList<String>();
		show(activity, spoken);
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		// Standard input is read on a daemon thread into a queue, so the main loop can keep the
		// phone's clock running while no line comes. ended turns true only once input closes or
		// fails.
		reader = new Thread(() -> {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
				for (String line; (line = in.readLine()) != null;)
					lines.add(line);
			} catch (IOException e) {
				e.printStackTrace();
			}
			ended = true;
		});
		reader.setDaemon(true);
		reader.start();
		// The loop ends only when input has closed and every queued line is handled; each 100 ms
		// poll that gets no line runs waiting instead.
		for (String line; !ended || !lines.isEmpty();) {
			if ((line = lines.poll(100, TimeUnit.MILLISECONDS)) == null) {
				waiting(activity, spoken);
				continue;
			}
			if (line.trim().isEmpty())
				continue;
			System.out.println("> " + line);
			// picking is used up by every line, so digits go to a time picker only on the line
			// right after the tap that chose it.
			View turn = picking;
			picking = null;
			// The checks run in order: Back first, then bracketed text as a tap, then digits for a
			// chosen picker, then text for a field of an open screen, else a request typed into
			// the main screen. For example, 14 after tapping an hour types 1 then 4.
			if (line.equals("[Zurück]"))
				back();
			else if (line.startsWith("[") && line.endsWith("]"))
				tap(line.substring(1, line.length() - 1));
			else if (turn != null && line.trim().matches("\\d+"))
				keys(turn, line.trim());
			else if (!screens.isEmpty())
				field(line);
			else
				type(activity, line);
			show(activity, spoken);
		}
		// Screens still open are closed newest first, so each one below is restarted and gets its
		// result before the main screen is destroyed.
		while (!screens.isEmpty())
			close();
		main.pause().stop().destroy();
	}

	/** The thread that reads standard input, true when it has ended; the view of a time picker that a tap chose, for the next line. */
	static volatile boolean ended;
	// ended is volatile because the reader thread writes it and the main loop reads it. reader is
	// left out of working(), so a blocked read never counts as the app being busy.
	static Thread reader;
	static View picking;

	/**
	 * The phone while it waits for the next line: its clock follows the wall clock (the main looper
	 * runs the time that passed; due alarms ring), and what the app then does is printed as after a line.
	 */
	static void waiting(AliceActivity activity, List<String> spoken) throws Exception {
		// The looper advances by exactly the wall time since wall (e.g. 1300 ms if the last show
		// or wait was 1.3 s ago). This runs inside press, so speech it starts is handled as if a
		// key had spoken it.
		long now = Instant.now().toEpochMilli();
		press(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - wall));
			ring(activity);
		});
		// Integer division gives whole seconds, so a position update goes out when the second
		// changes: with wall 4999 and now 5001 one is sent, with 5001 and 5900 none.
		if (now / 1000 != wall / 1000) // a GPS fix each second
			fix(activity);
		wall = now;
		// If speech is pending or the app is still busy, a full show runs; otherwise the press
		// state is cleared and only what changed is printed, with no spoken texts.
		if (typedSpeech != null || working() || SpeechOutput.isSpeaking()) {
			show(activity, spoken);
			return;
		}
		typed = false;
		spoken.clear();
		print(activity, spoken);
	}

	/** The wall clock's time (ms) up to which the phone's clock has followed it while waiting. */
	static long wall;

	/** The screen in front: the newest of the app's own screens, else the main screen. */
	static Screen top() {
		return screens.isEmpty() ? home : screens.get(screens.size() - 1);
	}

	/** The newest dialog that shows, or null. */
	static Dialog dialog() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Searches from the end of the shown list, since later dialogs sit in front; dismissed
		// dialogs stay in the list and are skipped.
		for (int i = dialogs.size() - 1; i >= 0; i--)
			if (dialogs.get(i).isShowing())
				return dialogs.get(i);
		return null;
	}

	/** Back: the dialog in front gets it, else the screen in front. */
	static void back() {
		Dialog dialog = dialog();
		// Back goes through press, so speech it starts is noted for the next idle.
		press(() -> {
			if (dialog != null)
				dialog.onBackPressed();
			else
				top().controller.get().onBackPressed();
		});
	}

	/**
	 * A finger on the newest shown view whose text is exactly the text (or an empty field's hint),
	 * in the dialog in front, else the screen in front (with its tab), else the conversation, else the
	 * options menu item of that title of the screen in front.
	 */
	static void tap(String text) {
		Dialog dialog = dialog();
		// Lookup order is the dialog in front, then the top app screen, then the conversation; the
		// options menu is searched only when no view matches.
		Runnable click = dialog != null ? find(dialog.getWindow().getDecorView(), text) : null;
		if (click == null && !screens.isEmpty())
			click = find(top().controller.get().getWindow().getDecorView(), text);
		if (click == null)
			click = find(main.get().findViewById(R.id.content_layout), text);
		if (click == null) {
			Activity activity = top().controller.get();
			Menu menu = shadowOf(activity).getOptionsMenu();
			// If the activity never showed its menu, a new RoboMenu is filled through
			// onCreateOptionsMenu. onPrepareOptionsMenu runs every time so visibility is current,
			// and among visible items of that title the last one wins.
			if (menu == null) {
				menu = new RoboMenu(activity);
				activity.onCreateOptionsMenu(menu);
			}
			activity.onPrepareOptionsMenu(menu);
			for (int i = 0; i < menu.size(); i++) {
				MenuItem item = menu.getItem(i);
				if (item.isVisible() && text.equals(String.valueOf(item.getTitle())))
					click = () -> activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
			}
		}
		if (click == null)
			System.err.println("Launcher: no view shows \"" + text + "\"");
		else
			press(click);
	}

	/**
	 * The click on the newest shown view under the view whose text (or empty field's hint) is the
	 * text: a list's row gets its item click, a field the focus, another view goes to the nearest
	 * clickable one that holds it; null if none.
	 */
	static Runnable find(View view, String text) {
		// A view that is not VISIBLE is skipped together with everything under it.
		if (view.getVisibility() != View.VISIBLE)
			return null;
		// A web view matches by link text from the links map that pages filled when it printed the
		// page.
		if (view instanceof WebView && links.containsKey(view) && links.get(view).containsKey(text)) {
			WebView web = (WebView) view;
			String address = links.get(web).get(text);
			return () -> { // a finger on the link: the page's client may take it, else the web view loads it
				WebViewClient client = shadowOf(web).getWebViewClient();
				if (client == null || !client.shouldOverrideUrlLoading(web, address))
					web.loadUrl(address);
			};
		}
		Runnable click = null;
		// A spinner matches on item views built by its adapter, not on its children; the last
		// matching position wins.
		if (view instanceof Spinner && ((Spinner) view).getAdapter() != null) { // an item of its drop-down
			Spinner spinner = (Spinner) view;
			for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
				int position = i;
				if (text.equals(text(spinner.getAdapter().getView(i, null, spinner))))
					click = () -> spinner.setSelection(position);
			}
			return click;
		}
		// A list is searched through rows its adapter builds, so rows not laid out still match;
		// the click goes through performItemClick with the adapter's item id.
		if (view instanceof AbsListView && ((AbsListView) view).getAdapter() != null) {
			AbsListView list = (AbsListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				int position = i;
				if (find(row, text) != null)
					click = () -> list.performItemClick(row, position, list.getAdapter().getItemId(position));
			}
			return click;
		}
		if (view instanceof TextView) {
			TextView field = (TextView) view;
			// The text must match exactly. The hint counts only when the field is empty, so a
			// filled field is found by its content.
			if (text.equals(field.getText().toString()) || field.getText().length() == 0 && field.getHint() != null && text.equals(field.getHint().toString())) {
				View target = view;
				// Walks up to the nearest clickable view or text field; if the root has neither,
				// the text view itself is clicked.
				while (!target.isClickable() && !(target instanceof EditText) && target.getParent() instanceof View)
					target = (View) target.getParent();
				View clicked = target.isClickable() || target instanceof EditText ? target : view;
				click = () -> {
					clicked.requestFocus();
					clicked.performClick();
					// picking is set inside the click, so run can send the next line's digits to a
					// time picker.
					picking = picker(clicked) ? clicked : null;
				};
			}
		}
		// Children are searched after the view itself, and a later match replaces an earlier one,
		// so the last and deepest match wins.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Runnable child = find(((ViewGroup) view).getChildAt(i), text);
			if (child != null)
				click = child;
		}
		return click;
	}

	/** A number typed on the keyboard into the view, key by key (a time picker's hour or minute takes it so). */
	static void keys(View view, String number) {
		press(() -> {
			for (char digit : number.toCharArray()) {
				// KEYCODE_0 plus the digit's offset from '0' gives KEYCODE_0 to KEYCODE_9, e.g.
				// '7' gives KEYCODE_7; each digit gets a down and an up event.
				view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit - '0'));
				view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0 + digit - '0'));
			}
		});
	}

	/** True for a view of a time picker (its hour or minute, which takes a typed number once tapped). */
	static boolean picker(View view) {
		// Climbs through parents while they are views, stopping at the root.
		for (View parent = view; parent != null; parent = parent.getParent() instanceof View ? (View) parent.getParent() : null)
			if (parent instanceof TimePicker)
				return true;
		return false;
	}

	/** A line typed while one of the app's screens is open: into the focused field of the dialog or screen in front. */
	static void field(String text) {
		Dialog dialog = dialog();
		Window window = dialog != null ? dialog.getWindow() : top().controller.get().getWindow();
		View focus = window.getCurrentFocus();
		// The focused view is used if it is a text field, else the first text field of the window
		// in depth-first order.
		EditText field = focus instanceof EditText ? (EditText) focus : firstField(window.getDecorView());
		if (field == null)
			System.err.println("Launcher: no text field for \"" + text + "\"");
		else
			press(() -> field.setText(text));
	}

	/** The first text field in the view, or null. */
	public static EditText firstField(View view) {
		if (view instanceof EditText)
			return (EditText) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			EditText field = firstField(((ViewGroup) view).getChildAt(i));
			if (field != null)
				return field;
		}
		return null;
	}

	/** Opens one of the app's own screens as Android does: the screen in front pauses, the new one runs, the old one stops. */
	static void open(ShadowActivity.IntentForResult started, Class<? extends Activity> type) {
		// For AliceActivity the screens above are closed first, then the intent goes to the
		// existing main screen's onNewIntent; no new instance is built.
		if (type == AliceActivity.class) { // singleTask: the screens above close, the main screen gets the intent
			while (!screens.isEmpty())
				close();
			main.newIntent(started.intent);
			return;
		}
		Screen below = top();
		// The order follows a phone's: the old front pauses, setup creates and resumes the new
		// one, then the old one stops.
		below.step(ActivityController::pause);
		Screen screen = new Screen();
		screen.started = started;
		screen.controller = Robolectric.buildActivity(type, started.intent).setup();
		below.step(ActivityController::stop);
		screens.add(screen);
		// A tab screen also starts the activity of its current tab.
		tab(screen);
	}

	/**
	 * The host's part for a tab screen's TabHost: the activity of the current tab runs in the tab's
	 * content with the tab's intent, as a phone's TabHost starts it; the one before ends when another
	 * tab is chosen or the tabs are set up again. True if a tab's activity started.
	 */
	static boolean tab(Screen screen) {
		if (!(screen.controller.get() instanceof TabActivity))
			return false;
		TabHost host = ((TabActivity) screen.controller.get()).getTabHost();
		// With no tabs spec is null. The identity comparison with the last spec means nothing
		// restarts while the same tab stays current.
		TabHost.TabSpec spec = host.getTabWidget().getTabCount() > 0 ? shadowOf(host).getCurrentTabSpec() : null;
		if (spec == screen.spec)
			return false;
		if (screen.tab != null) {
			// The old tab's window is taken out of the content view and its activity ended before
			// the new one is built.
			host.getTabContentView().removeView(screen.tab.get().getWindow().getDecorView());
			screen.tab.pause().stop().destroy();
			screen.tab = null;
		}
		screen.spec = spec;
		if (spec == null)
			return false;
		Intent intent = shadowOf(spec).getContentAsIntent();
		try {
			// The tab's intent must name a component; that class is loaded by name and built as an
			// activity.
			screen.tab = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		screen.tab.get().getWindow().setContainer(screen.controller.get().getWindow()); // embedded: no title of its own
		// The lifecycle runs to resume without visible(), because the tab's decor view is added to
		// the host's content instead.
		screen.tab.create().start().postCreate(null).resume();
		host.getTabContentView().addView(screen.tab.get().getWindow().getDecorView());
		return true;
	}

	/** Closes the screen in front; the one below comes back and gets its result, as on Android. */
	static void close() {
		// The removed screen pauses before the one below restarts. The result goes to the front
		// activity below (a tab screen's tab activity) before it resumes; then the closing screen
		// stops and is destroyed.
		Screen screen = screens.remove(screens.size() - 1);
		Screen below = top();
		Activity closing = screen.controller.get();
		screen.step(ActivityController::pause);
		below.step(ActivityController::restart);
		// A negative request code marks a plain start, which gets no result.
		if (screen.started.requestCode >= 0)
			shadowOf(below.front()).receiveResult(screen.started.intent, shadowOf(closing).getResultCode(), shadowOf(closing).getResultIntent());
		below.step(ActivityController::resume);
		screen.step(ActivityController::stop);
		screen.step(ActivityController::destroy);
	}

	/**
	 * Installs and opens the app as a phone does: the app targets SDK 22, so every permission of its
	 * manifest is granted at install; the media volume is up (half) and the networks carry their
	 * type names, as on a phone. Each start is a new process: no service helper, unlock database or started screens of an earlier test.
	 */
	public static ActivityController<AliceActivity> start() throws Exception {
		// Static state from an earlier start is cleared here as well, so tests that don't extend
		// FreshProcess also begin fresh.
		yourapp24.android.tools.alice.common.ActiveAliceService.helper = null;
		ReflectionHelpers.setStaticField(yourapp24.android.tools.alice.common.storage.UnlockChecker.class, "database", null);
		ReflectionHelpers.setStaticField(yourapp24.android.system.ForegroundTracker.class, "instance", null);
		Application app = RuntimeEnvironment.getApplication();
		for (NetworkInfo network : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo())
			ReflectionHelpers.setField(network, "mTypeName", network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Integer division rounds down, e.g. a maximum of 15 gives volume 7.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions);
		// setup runs create, start, postCreate, resume and visible.
		return Robolectric.buildActivity(AliceActivity.class).setup();
	}

	/** The phone's position, for its GPS (null: no position); the media players not yet started. */
	static Location gps;
	// sounds holds the shadow of each media player from its creation; print removes a player once
	// it has left the prepare states.
	static final List<ShadowMediaPlayer> sounds = new ArrayList<ShadowMediaPlayer>();

	/**
	 * The start's phone (stubs/phone/phone.txt), which runs in German (de-DE): its contacts app, its
	 * position (the last fix, and a GPS fix each second while the app works), its device id, its
	 * battery; the audio the app hands to the media player plays, a third of a second each (a sound
	 * of the app's own resources is printed); its alarm service delivers alarms when they are due
	 * (ring); its memory card at /mnt/sdcard, where the app names it.
	 */
	static void phone() {
		Application app = RuntimeEnvironment.getApplication();
		new java.io.File("/mnt/sdcard").mkdirs();
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		// Every data source reports a duration of 300 ms and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
		// Each position record replaces gps, so the last one in the file wins. With no record gps
		// stays null and no updates are sent.
		for (String[] position : records("position")) {
			gps = new Location(LocationManager.GPS_PROVIDER);
			gps.setLatitude(Double.parseDouble(position[0]));
			gps.setLongitude(Double.parseDouble(position[1]));
			gps.setTime(System.currentTimeMillis());
			shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
		}
		for (String[] device : records("device"))
			shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(device[0]);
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
			// A missing or unreadable phone file makes the call throw an unchecked exception.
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
			// Only phone lookup, e-mail and phone paths are answered; any other path gets null.
			boolean lookup = path.startsWith("/phone_lookup/"), emails = path.equals("/data/emails");
			if (!lookup && !emails && !path.equals("/data/phones"))
				return null;
			// The cursor takes the caller's projection as its columns, and the rows assume its
			// order: the id only for a lookup, id and address for e-mails, and id, name, type and
			// number for phones.
			MatrixCursor cursor = new MatrixCursor(projection);
			List<String[]> contacts = records("contact");
			for (int i = 0; i < contacts.size(); i++) {
				String id = String.valueOf(i + 1), contact[] = contacts.get(i); // name, mobile, landline, e-mail
				// A lookup matches the last path segment exactly against the mobile or the
				// landline number. For phones, a first selection arg is compared to the id when
				// the selection starts with CONTACT_ID, else to the name. Without args every
				// contact is listed, one row per non-empty number, mobile before home.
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
		// The keyboard input is switched on and idled first, so the field is shown before its text
		// is set.
		activity.SwitchToKeyboardIME(null);
		idle(activity, null);
		EditText input = (EditText) activity.findViewById(R.id.keyboard_input);
		input.setText(text);
		// Only an ACTION_DOWN of Enter is sent, inside press, so speech started by the key is
		// noted.
		press(() -> input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
	}

	/** A key press or tap; what it speaks at once is noted for the next idle. */
	static void press(Runnable action) {
		// currentKey is cleared before the action, so a non-null value afterwards was spoken by
		// the action itself.
		SpeechOutput.currentKey = null;
		action.run();
		typedSpeech = SpeechOutput.currentKey;
		typed = true;
	}

	/** A text that the key press itself spoke (an editor's commands speak at once), for the next idle to note. */
	static String typedSpeech;
	// typed stays true from a press until the next idle or quiet wait clears it.
	static boolean typed;

	/** Runs the main looper and waits for the app's threads until it is idle; notes each text spoken. */
	public static void idle(AliceActivity activity, List<String> spoken) throws InterruptedException {
		// After a key press, whatever was spoken since (a worker may already have answered) is new.
		String last = typed ? typedSpeech : SpeechOutput.currentKey;
		if (spoken != null && typedSpeech != null)
			spoken.add(typedSpeech);
		typedSpeech = null;
		typed = false;
		// Each round advances the main looper 100 ms, rings due alarms and sleeps 20 ms for worker
		// threads. The loop ends after five quiet rounds in a row or after 600 rounds (60 s of
		// phone time), and every tenth round sends a position update.
		for (int quiet = 0, i = 0; quiet < 5 && i < 600; i++) {
			if (i % 10 == 0)
				fix(activity);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			ring(activity);
			Thread.sleep(20);
			String key = SpeechOutput.currentKey;
			// Each change of currentKey counts as one spoken text, so the same text spoken twice
			// in a row is noted once.
			if (spoken != null && key != null && !key.equals(last))
				spoken.add(key);
			last = key;
			quiet = working() || SpeechOutput.isSpeaking() ? 0 : quiet + 1;
		}
	}

	/** The phone's alarm service: each alarm of the app that is due by its clock (wall or elapsed) rings (its intent is sent). */
	static void ring(Context context) {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		// RTC types are compared with the wall clock and the others with elapsed realtime, e.g. an
		// elapsed alarm at 5000 fires once elapsedRealtime reaches 5000.
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
			if (alarm.getTriggerAtMs() <= (alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP
					? System.currentTimeMillis() : SystemClock.elapsedRealtime()))
				alarms.fireAlarm(alarm);
	}

	/** A GPS fix of the phone's position, if it has one. */
	static void fix(AliceActivity activity) {
		if (gps != null) {
			gps.setTime(System.currentTimeMillis());
			// A copy is sent, so later time changes to gps do not alter a location the app already
			// holds.
			shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(new Location(gps));
		}
	}

	/** True while another thread runs the app's code (the service stays busy for the whole conversation). */
	static boolean working() {
		// A thread counts as working if it is neither this thread nor the reader, is not WAITING,
		// and has a frame of the app's packages on its stack; TIMED_WAITING and BLOCKED threads
		// count too.
		for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
			if (thread.getKey() != Thread.currentThread() && thread.getKey() != reader && thread.getKey().getState() != Thread.State.WAITING)
				for (StackTraceElement frame : thread.getValue())
					if (frame.getClassName().startsWith("yourapp24.") || frame.getClassName().startsWith("org.evvotor."))
						return true;
		return false;
	}

	/**
	 * The dialogs and bubbles printed so far with their texts, the toasts printed, the conversation's web page, and
	 * the pages printed of the other web views with their links (text, address).
	 */
	static final Map<Dialog, String> dialogs = new HashMap<Dialog, String>();
	// The keys are the dialog and view objects themselves, so each is printed again only when its
	// text changes.
	static final Map<View, String> bubbles = new HashMap<View, String>();
	// toasts counts the toasts already printed and serves as an index into the application's toast
	// list.
	static int toasts;
	static String page;
	static final Map<WebView, String> pages = new HashMap<WebView, String>();
	static final Map<WebView, Map<String, String>> links = new HashMap<WebView, Map<String, String>>();

	/**
	 * The browser's part for the web views under the view: a page that one loaded since it was last
	 * printed is fetched over HTTP, as the web view would fetch it, and printed with its links' texts.
	 */
	static void pages(View view) {
		// A web view is printed once per new URL; pages keeps the URL last printed for each.
		if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null
				&& !shadowOf((WebView) view).getLastLoadedUrl().equals(pages.get(view))) {
			WebView web = (WebView) view;
			String url = shadowOf(web).getLastLoadedUrl();
			Map<String, String> found = new LinkedHashMap<String, String>();
			try {
				for (Element link : Jsoup.connect(url).get().select("a[href]"))
					found.put(link.text(), link.absUrl("href").isEmpty() ? link.attr("href") : link.absUrl("href"));
			} catch (IOException | IllegalArgumentException e) {
				// On a fetch error the page is still recorded, with the links found so far, so it
				// is not fetched again.
				System.err.println("Launcher: " + url + ": " + e);
			}
			pages.put(web, url);
			links.put(web, found);
			System.out.println("[Web] " + url + " | " + String.join(" | ", found.keySet()));
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			pages(((ViewGroup) view).getChildAt(i));
	}

	/** Lets the app work until it is idle, then prints what is new (print); the wall clock's time is noted. */
	static void show(AliceActivity activity, List<String> spoken) throws Exception {
		spoken.clear();
		idle(activity, spoken);
		print(activity, spoken);
		// wall is set after printing, so waiting advances the clock only by time spent idle
		// between lines.
		wall = Instant.now().toEpochMilli();
	}

	/**
	 * Opens the app's own screens it started and closes those that finish, then prints the bubbles
	 * that are new or changed, the spoken texts, the other apps started, the sounds played, the
	 * conversation's new page, new toasts, and each dialog and the screen in front where they changed.
	 */
	static void print(AliceActivity activity, List<String> spoken) throws Exception {
		List<String> opened = new ArrayList<String>();
		// Loops until a pass changes nothing, since closing a finished screen, opening a started
		// one or starting a tab can lead to more starts; each such pass is followed by an idle.
		for (boolean again = true; again;) {
			again = false;
			// a tab's activity that finishes finishes its screen (Activity.finishFromChild)
			while (!screens.isEmpty() && (top().controller.get().isFinishing() || top().front().isFinishing())) {
				close();
				again = true;
			}
			List<ShadowActivity.IntentForResult> started = new ArrayList<ShadowActivity.IntentForResult>();
			// Starts are drained from the main activity's shadow, each prepended, so they are
			// handled in the reverse of the order they are read.
			for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null;)
				started.add(0, next);
			for (ShadowActivity.IntentForResult next : started) {
				ComponentName component = next.intent.getComponent();
				// An intent without a component is resolved through the package manager. If its
				// package is this app's, an own screen opens; otherwise the intent is printed as
				// another app's.
				ResolveInfo resolved = component == null ? activity.getPackageManager().resolveActivity(next.intent, 0) : null;
				if (resolved != null)
					component = new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name);
				if (component != null && component.getPackageName().equals(activity.getPackageName())) {
					open(next, Class.forName(component.getClassName()).asSubclass(Activity.class));
					again = true;
				} else
					opened.add(describe(next.intent));
			}
			if (!screens.isEmpty() && tab(top()))
				again = true;
			if (again)
				idle(activity, spoken);
		}
		ViewGroup conversation = (ViewGroup) activity.findViewById(R.id.content_layout);
		for (int i = 0; i < conversation.getChildCount(); i++) { // new, or its texts changed (a countdown's wheels)
			String texts = text(conversation.getChildAt(i));
			// put returns the previous text, so a new bubble (previous null) or a changed one
			// prints, e.g. a countdown bubble prints again each time its wheel number changes.
			if (!texts.equals(bubbles.put(conversation.getChildAt(i), texts)))
				System.out.println("[Bubble] " + texts);
		}
		for (String text : spoken)
			System.out.println("[spricht] " + text);
		for (String intent : opened)
			System.out.println("[öffnet] " + intent);
		for (Iterator<ShadowMediaPlayer> players = sounds.iterator(); players.hasNext();) {
			ShadowMediaPlayer player = players.next();
			// The data source's private dataSource field holds the URI string.
			String source = player.getDataSource() == null ? "" : ReflectionHelpers.getField(player.getDataSource(), "dataSource");
			// Players still in a prepare state are kept for a later print. The rest are removed
			// once and printed only for app resources not in END or ERROR, by the entry name of
			// the resource id in the URI's last segment.
			if (EnumSet.of(State.IDLE, State.INITIALIZED, State.PREPARING, State.PREPARED).contains(player.getState()))
				continue;
			players.remove();
			if (source.startsWith("android.resource://") && player.getState() != State.END && player.getState() != State.ERROR)
				System.out.println("[Ton] " + activity.getResources().getResourceEntryName(Integer.parseInt(Uri.parse(source).getLastPathSegment())));
		}
		String url = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
		// The conversation's web view is printed only when its URL changes.
		if (url != null && !url.equals(page))
			System.out.println("[Web] " + url);
		page = url;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			String texts = text(dialog.getWindow().getDecorView());
			// A dialog is printed when first seen, or again while showing with changed text; a
			// dismissed dialog is not printed again.
			if (!dialogs.containsKey(dialog) || dialog.isShowing() && !texts.equals(dialogs.get(dialog)))
				System.out.println("[Dialog] " + texts);
			dialogs.put(dialog, texts);
			if (dialog.isShowing())
				pages(dialog.getWindow().getDecorView());
		}
		// Prints the toasts after the last one printed, reading each shadow's private text field.
		for (List<Toast> shownToasts = shadowOf(activity.getApplication()).getShownToasts(); toasts < shownToasts.size(); toasts++)
			System.out.println("[Toast] " + ReflectionHelpers.getField(shadowOf(shownToasts.get(toasts)), "text"));
		if (!screens.isEmpty()) {
			Screen screen = screens.get(screens.size() - 1);
			// Only the newest screen is printed, and only when its texts changed.
			String texts = text(screen.controller.get().getWindow().getDecorView());
			if (!texts.equals(screen.printed))
				System.out.println("[Bildschirm " + screen.controller.get().getClass().getSimpleName() + "] " + texts);
			screen.printed = texts;
			pages(screen.controller.get().getWindow().getDecorView());
		}
	}

	/** An intent as the phone would hand it on: action, data, package and extras. */
	static String describe(Intent intent) {
		List<String> parts = new ArrayList<String>();
		// Null parts are left out, and array extras are expanded with Arrays.toString.
		for (String part : new String[] { intent.getAction(), intent.getDataString(), intent.getPackage() })
			if (part != null)
				parts.add(part);
		for (String key : intent.getExtras() != null ? intent.getExtras().keySet() : Collections.<String>emptySet()) {
			Object value = intent.getExtras().get(key);
			parts.add(key + "=" + (value instanceof Object[] ? Arrays.toString((Object[]) value) : value));
		}
		return String.join(" | ", parts);
	}

	/** The texts a view shows, in order, joined by " | "; a list's, every row its adapter holds; a wheel's, its number. */
	public static String text(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText().toString();
		// A wheel's text is its adapter's text for the current item, both read from private
		// fields.
		if (view instanceof WheelView && ReflectionHelpers.getField(view, "adapter") != null)
			return ReflectionHelpers.<kankan.wheel.widget.a.c>getField(view, "adapter").getItemText(ReflectionHelpers.getField(view, "current"));
		StringBuilder texts = new StringBuilder();
		// A list is read from rows its adapter builds, so rows not laid out count too; empty row
		// texts are skipped.
		if (view instanceof AbsListView && ((AbsListView) view).getAdapter() != null) {
			AbsListView list = (AbsListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				String text = text(list.getAdapter().getView(i, null, list));
				if (!text.isEmpty())
					texts.append(texts.length() > 0 ? " | " : "").append(text);
			}
			return texts.toString();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String text = text(((ViewGroup) view).getChildAt(i));
			// A child's text is left out unless the child is VISIBLE; the view's own visibility is
			// not checked here.
			if (!text.isEmpty() && ((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE)
				texts.append(texts.length() > 0 ? " | " : "").append(text);
		}
		return texts.toString();
	}
}
