/*
 * Types German sentences into a live main screen and checks the spoken answers, the views added to
 * the conversation, and side effects in databases, content providers, the alarm manager and the
 * web view. say() types a sentence and idles, collecting the spoken texts. view(), lastBubble()
 * and click() find and press views in the newest bubbles. events() and contacts() install the fake
 * cursors that calendar and contact queries read. Tasks and the calendar need installPartnerApp
 * first, and several steps depend on their order, because an answer can build on the previous one.
 */
package yourapp24.android.tools.alice_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import yourapp24.AppTestRunner;
import yourapp24.aivc.api.Item;
import yourapp24.android.tools.alice.common.storage.AlarmTypeDatabase;
import yourapp24.android.tools.alice.common.storage.LocationEntry;
import yourapp24.android.tools.alice.common.storage.TaskDatabase;
import yourapp24.android.tools.alice.common.tts.SpeechOutput;

/**
 * Typed German requests of the first handlers (alarm, calculator, nicknames, SMS, contacts, apps,
 * dates, e-mail, tasks, calendar, countdown, translation, directions, the fallback for unmatched
 * input), answered through the command data the app ships; an unknown name, contact or place, no
 * tasks, no saved places and a missing language are the harmless mistakes the handlers check for.
 * The tasks and the calendar are locked in the lite edition until a partner app is installed.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = SandboxResources.class)
public class VoiceCommandsTest {

	/** Typed sentence, and the start of the last text spoken for it. */
	private static final String[][] REQUESTS = {
		{ "zeige meine wecker", "Hier sind deine Wecker." },
		{ "rechne 3 plus 4", "7" },
		{ "rechne plus 2", "9" },
		{ "wer ist meine mama", "Ich weiß nicht, wer Mama ist." },
		{ "lösche den spitznamen mama", "Einen Spitznamen Mama kenne ich nicht." },
		{ "zeige meine kontakte", "Hier sind deine Kontakte." },
		{ "zeige meine apps", "Diese Apps habe ich gefunden." },
		{ "wann ist weihnachten", "Weihnachten ist am " },
		{ "schick eine sms an anna", "Welchen Kontakt meinst du?" },
		{ "schreibe eine mail an anna", "An wen soll ich schreiben?" },
	};

	@Test
	public void typedRequestsAreAnswered() throws Exception {
		ActivityController<AliceActivity> controller = Launcher.start();
		AliceActivity activity = controller.get();
		Launcher.idle(activity, null);
		// Order matters: "rechne plus 2" continues from the previous result 7, which is why it
		// expects 9.
		for (String[] request : REQUESTS) {
			List<String> spoken = new ArrayList<String>();
			Launcher.type(activity, request[0]);
			Launcher.idle(activity, spoken);
			// Only the start of the last spoken text is checked; an empty list fails, and the
			// failure message lists everything spoken.
			assertTrue(request[0] + ": " + spoken, !spoken.isEmpty() && spoken.get(spoken.size() - 1).startsWith(request[1]));
		}
		controller.pause().stop().destroy();
	}

	@Test
	public void nicknameIsSetReadAndDeleted() throws Exception {
		// Registers the fake contacts provider under the contacts authority before the screen
		// starts, so the named contact can be found.
		org.robolectric.Robolectric.buildContentProvider(Launcher.Contacts.class).create(android.provider.ContactsContract.AUTHORITY);
		ActivityController<AliceActivity> controller = Launcher.start();
		AliceActivity activity = controller.get();
		Launcher.idle(activity, null);
		assertEquals("[In Ordnung, Anna Berg ist jetzt Schatz.]", say(activity, "spitzname Schatz für Anna Berg").toString());
		// Setting the same nickname again has to update the entry rather than add one, and the
		// check after the deletion proves it.
		say(activity, "spitzname Schatz für Anna Berg");
		assertEquals("[Schatz ist Anna Berg.]", say(activity, "wer ist mein Schatz").toString());
		assertEquals("[Ich habe den Spitznamen Schatz gelöscht.]", say(activity, "lösche spitzname Schatz").toString());
		// the second set updated the nickname in place: none is left behind
		assertEquals(-1, activity.aliceService.getCurrentConfig().variables.findByName("%NAME%").children.indexOfText("Schatz"));
		assertEquals("[Ich weiß nicht, wer Schatz ist.]", say(activity, "wer ist mein Schatz").toString());
		assertEquals("[Einen Spitznamen Schatz kenne ich nicht.]", say(activity, "lösche spitzname Schatz").toString());
		controller.pause().stop().destroy();
	}

	@Test
	public void tasksAreLockedThenAddedListedCheckedAndDeleted() throws Exception {
		ActivityController<AliceActivity> controller = Launcher.start();
		AliceActivity activity = controller.get();
		Launcher.idle(activity, null);
		// locked: no dialog, nothing saved (the unlock card comes from the app's server, whose address is hidden)
		say(activity, "neue aufgabe milch kaufen");
		// view() returns null when no bubble has a task editor, which shows that the locked
		// request produced none.
		assertNull(view(activity, R.id.task_text));

		// Installing the partner app unlocks tasks, so the same request now opens the editor.
		ActiveAliceServiceTest.installPartnerApp(activity, "ZUSTAND_TASK", "com.example.partner");
		assertEquals("[Du hast keine Aufgaben.]", say(activity, "aufgaben").toString());
		say(activity, "neue aufgabe milch kaufen");
		assertEquals("Milch kaufen", ((TextView) view(activity, R.id.task_text)).getText().toString());
		click(activity, R.id.confirm_button);
		say(activity, "aufgabe hinzufügen brot holen");
		click(activity, R.id.confirm_button);
		assertEquals("Die Aufgabe wurde gespeichert.", SpeechOutput.currentKey);
		assertEquals("[Du hast 2 offene Aufgaben.]", say(activity, "aufgaben").toString());

		// view() searches the newest bubble first, the list from the last "aufgaben", and
		// findViewById returns its first match. Each click therefore acts on the first row of the
		// list just shown; the entry left at the end is "Brot holen".
		click(activity, R.id.task_check);
		assertEquals("[Du hast eine offene Aufgabe.]", say(activity, "aufgaben").toString());
		click(activity, R.id.task_delete);
		// Deleting asks for confirmation, and the positive button carries it out.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		Launcher.idle(activity, null);
		assertEquals(1, new TaskDatabase(activity).getEntries().size());
		assertEquals("Brot holen", ((yourapp24.aivc.api.Suggestion) new TaskDatabase(activity).getEntries().get(0)).title);
		controller.pause().stop().destroy();
	}

	@Test
	public void calendarReadsSearchesAndWritesEventsAndLocationReminders() throws Exception {
		ActivityController<AliceActivity> controller = Launcher.start();
		AliceActivity activity = controller.get();
		Launcher.idle(activity, null);
		ActiveAliceServiceTest.installPartnerApp(activity, "ZUSTAND_CALENDAR", "com.example.partner");
		// A single calendar with id 1, matching the calendar_id of the fake events.
		RoboCursor calendars = new RoboCursor();
		calendars.setColumnNames(Arrays.asList("_id", "calendar_displayName"));
		calendars.setResults(new Object[][] { { 1, "Privat" } });
		shadowOf(activity.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);

		events(activity);
		assertEquals("[Ich habe 1 Termin für heute gefunden.]", say(activity, "termine heute").toString());
		assertTrue(Launcher.text(view(activity, R.id.event_list)).endsWith("| Zahnarzt | 23:59"));
		events(activity);
		assertEquals("[Dazu steht heute um 23:59 ein Termin im Kalender.]", say(activity, "kalender nach zahnarzt").toString());

		say(activity, "trage morgen um 10 uhr zahnarzt ein");
		click(activity, R.id.confirm_button);
		assertEquals("Der Eintrag wurde gespeichert.", SpeechOutput.currentKey);
		GregorianCalendar tomorrow = new GregorianCalendar();
		tomorrow.add(GregorianCalendar.DAY_OF_YEAR, 1);
		android.content.ContentValues event = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
		assertEquals("Zahnarzt", event.getAsString(CalendarContract.Events.TITLE));
		GregorianCalendar start = new GregorianCalendar();
		start.setTimeInMillis(event.getAsLong(CalendarContract.Events.DTSTART));
		// Day of year times 100 plus hour compares both at once: tomorrow as day 45 at 10 o'clock
		// gives 4510 on each side.
		assertEquals(tomorrow.get(GregorianCalendar.DAY_OF_YEAR) * 100 + 10, start.get(GregorianCalendar.DAY_OF_YEAR) * 100 + start.get(GregorianCalendar.HOUR_OF_DAY));

		// Without saved places the reminder is refused; after a place named "Büro" is saved, the
		// same sentence opens the editor.
		assertEquals("[Du hast noch keine Orte gespeichert.]", say(activity, "erinnere mich in büro an milch").toString());
		LocationEntry office = ActiveAliceServiceTest.office("Büro");
		activity.aliceService.locations.saveLocation(office);
		say(activity, "erinnere mich in büro an milch");
		click(activity, R.id.confirm_button);
		assertEquals("[Hier sind deine Erinnerungen.]", say(activity, "ortserinnerungen").toString());
		assertEquals("Büro | Milch", Launcher.text(lastBubble(activity)));
		controller.pause().stop().destroy();
	}

	@Test
	public void typedAlarmRunsItsCommandWhenItRings() throws Exception {
		ActivityController<AliceActivity> controller = Launcher.start();
		AliceActivity activity = controller.get();
		Launcher.idle(activity, null);
		Item morning = new Item();
		morning.value = "Morgen";
		morning.type = "wie spät ist es";
		new AlarmTypeDatabase(activity).saveEntry(morning); // as the alarm type editor saves
		say(activity, "weck mich");
		((Spinner) view(activity, R.id.alarm_type_spinner)).setSelection(1);
		click(activity, R.id.confirm_button);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Wecker klingelt in "));

		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// Sends the scheduled PendingIntent at once instead of waiting for its time; the receiver
		// then starts the screen with the command as input.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent ring = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("wie spät ist es", ring.getStringExtra("input"));
		SpeechOutput.currentKey = null; // the answer may come before the watch begins
		controller.newIntent(ring);
		Launcher.idle(activity, null);
		// The ringing command answers with the current time.
		assertTrue(SpeechOutput.currentKey, SpeechOutput.currentKey.startsWith("Es ist "));
		controller.pause().stop().destroy();
	}

	@Test
	public void countdownTranslationDirectionsAndFallback() throws Exception {
		// Every media source reports a 500 ms duration and no preparation delay, so sounds played
		// during these steps can prepare and finish.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(500, 0));
		contacts();
		ActivityController<AliceActivity> controller = Launcher.start();
		AliceActivity activity = controller.get();
		Launcher.idle(activity, null);

		// 1 minute 5 seconds is 65 s; idling 66 s lets the countdown run out, after which its
		// wheel is gone.
		say(activity, "timer 1 minute 5 sekunden");
		View minutes = view(activity, R.id.minutes_wheel);
		// The wheel's current field holds 1 for the minutes.
		assertEquals(1, (int) org.robolectric.util.ReflectionHelpers.getField(minutes, "current"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(66));
		Launcher.idle(activity, null);
		assertNull(view(activity, R.id.minutes_wheel));

		assertEquals("[In welche Sprache soll ich übersetzen?]", say(activity, "übersetze hallo").toString());
		say(activity, "englisch");
		assertEquals("DEUTSCH | hallo | ENGLISCH | hello", Launcher.text(lastBubble(activity)));

		assertEquals("[hamburg liegt 255 Kilometer westnordwestlich von berlin.]", say(activity, "wie weit von berlin nach hamburg").toString());
		android.location.Location here = new android.location.Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(48.137);
		here.setLongitude(11.575);
		here.setTime(System.currentTimeMillis());
		// Gives the location manager a current fix, so the next distance is measured from it
		// instead of from a named city.
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		assertEquals("[hamburg liegt 612 Kilometer nordnordwestlich von deinem Standort.]", say(activity, "wie weit nach hamburg").toString());
		assertEquals("[Den Ort xyzabc habe ich nicht gefunden.]", say(activity, "wie weit nach xyzabc").toString());

		// unmatched input: a contact, an app, else the app's server (its address is hidden: a web search)
		contacts();
		assertEquals("[Hier ist der Kontakt Anna Berg.]", say(activity, "anna berg").toString());
		assertEquals("[Ich starte Alice Lite.]", say(activity, "alice lite").toString());
		// Starting the app named by the input launches an ACTION_MAIN intent.
		assertEquals(Intent.ACTION_MAIN, shadowOf(activity).getNextStartedActivity().getAction());
		say(activity, "blablub quatsch");
		// The unmatched words end up in the web view's search URL, with spaces encoded as +.
		assertEquals("https://www.google.com/search?q=blablub+quatsch&hl=de",
				shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
		controller.pause().stop().destroy();
	}

	/** Types the sentence and lets the app answer; the texts spoken. */
	static List<String> say(AliceActivity activity, String text) throws InterruptedException {
		List<String> spoken = new ArrayList<String>();
		Launcher.type(activity, text);
		Launcher.idle(activity, spoken);
		return spoken;
	}

	/** The newest view of the conversation with the given id, or null. */
	static View view(AliceActivity activity, int id) {
		// Scans bubbles from newest to oldest, so an id repeated in older bubbles resolves to its
		// latest copy.
		ViewGroup conversation = (ViewGroup) activity.findViewById(R.id.content_layout);
		for (int i = conversation.getChildCount() - 1; i >= 0; i--)
			if (conversation.getChildAt(i).findViewById(id) != null)
				return conversation.getChildAt(i).findViewById(id);
		return null;
	}

	/**
	 * The last child of the conversation, or null when the conversation is empty, since
	 * ViewGroup.getChildAt gives null for an out-of-range index.
	 */
	static View lastBubble(AliceActivity activity) {
		ViewGroup conversation = (ViewGroup) activity.findViewById(R.id.content_layout);
		return conversation.getChildAt(conversation.getChildCount() - 1);
	}

	/**
	 * Presses the newest view with that id and idles until the app has responded; a missing view
	 * fails with a NullPointerException.
	 */
	static void click(AliceActivity activity, int id) throws InterruptedException {
		view(activity, id).performClick();
		Launcher.idle(activity, null);
	}

	/** Today's only event, at 23:59 (a provider answers each query with a fresh cursor). */
	static void events(Context context) {
		// Only hour and minute are set, so the event falls today at 23:59 with the current
		// seconds.
		GregorianCalendar late = new GregorianCalendar();
		late.set(GregorianCalendar.HOUR_OF_DAY, 23);
		late.set(GregorianCalendar.MINUTE, 59);
		RoboCursor events = new RoboCursor();
		events.setColumnNames(Arrays.asList("_id", "calendar_id", "title", "dtstart"));
		// Every column is given as a string, and calendar_id "1" ties the event to the calendar
		// set up in the calendar test.
		events.setResults(new Object[][] { { "7", "1", "Zahnarzt", String.valueOf(late.getTimeInMillis()) } });
		shadowOf(context.getContentResolver()).setCursor(CalendarContract.Events.CONTENT_URI, events);
	}

	static void contacts() {
		// A single contact with a mobile number, set on the application's resolver for the
		// phone-data URI.
		RoboCursor contacts = new RoboCursor();
		contacts.setColumnNames(Arrays.asList(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.TYPE, Phone.NUMBER));
		contacts.setResults(new Object[][] { { "42", "Anna Berg", Phone.TYPE_MOBILE, "0170 1234567" } });
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Phone.CONTENT_URI, contacts);
	}
}
