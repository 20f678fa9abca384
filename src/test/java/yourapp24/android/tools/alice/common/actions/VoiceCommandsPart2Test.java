/*
 * Types each voice command into the running main screen and checks what the app speaks, which card
 * it shows, and which activity, web page or dialog it starts. Every test gets a fresh activity
 * from start, with one launcher app installed and one fake provider serving the contacts, SMS and
 * media authorities; stop tears it down and empties the SMS queue. The helpers build on each
 * other: ask types and calls spokenSince, which idles the app and collects its speech; locate
 * feeds a location reading through the same collection; and started looks for the next started
 * intent, first on the activity and then on the application. Some commands act only after the
 * speech engine reports the text done, which spokenDone triggers through SpeechOutput.callback.
 */
package yourapp24.android.tools.alice.common.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import yourapp24.AppTestRunner;
import yourapp24.android.system.LocationNavigator;
import yourapp24.android.system.queue.SmsItem;
import yourapp24.android.system.queue.SmsRegistry;
import yourapp24.android.tools.alice.common.ActiveAliceService;
import yourapp24.android.tools.alice.common.PersonalInformationsActivity;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.tts.SpeechOutput;
import yourapp24.android.tools.alice_lite.ActiveAliceServiceTest;
import yourapp24.android.tools.alice_lite.AliceActivity;
import yourapp24.android.tools.alice_lite.DialogActivity;
import yourapp24.android.tools.alice_lite.Einstellungen;
import yourapp24.android.tools.alice_lite.Launcher;
import yourapp24.android.tools.alice_lite.R;
import yourapp24.android.tools.alice_lite.SandboxResources;

/**
 * The voice commands of the handlers E–R, each typed into the running app as a user would.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = SandboxResources.class)
public class VoiceCommandsPart2Test {

	/**
	 * The main screen of the current test, created in start and taken down in stop.
	 */
	private ActivityController<AliceActivity> controller;
	private AliceActivity activity;

	@Before
	public void start() throws Exception {
		// Installed before the activity starts, because the app reads the installed apps then;
		// installedAppLaunchedByName depends on this entry.
		installApp("com.example.wetter", "Wetter");
		// The same Provider class serves all three authorities, and its query picks a table from
		// the Uri's text, not from the authority.
		Robolectric.setupContentProvider(Provider.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(Provider.class, "sms");
		Robolectric.setupContentProvider(Provider.class, MediaStore.AUTHORITY);
		// a new process: no place known and no message queued from an earlier test
		ReflectionHelpers.setStaticField(LocationNavigator.class, "lastLocation", null);
		ReflectionHelpers.setStaticField(LocationNavigator.class, "lastAddress", null);
		SmsRegistry.getInstance().clear();
		controller = Launcher.start();
		activity = controller.get();
		Launcher.idle(activity, null);
	}

	@After
	public void stop() {
		// The registry is cleared again after teardown, so nothing queued during this test stays
		// in the shared instance.
		controller.pause().stop().destroy();
		SmsRegistry.getInstance().clear();
	}

	/** Types the request, lets the app work and gives what it spoke. */
	private List<String> ask(String text) throws InterruptedException {
		Launcher.type(activity, text);
		return spokenSince(null);
	}

	/** Lets the app work; gives what it spoke since `before`, also a text spoken before the watch began. */
	private List<String> spokenSince(String before) throws InterruptedException {
		// Read after typing but before idling, because a text the app began to speak during
		// Launcher.type is already the current key and may not be among the texts idle collects.
		String first = SpeechOutput.currentKey;
		List<String> spoken = new ArrayList<String>();
		Launcher.idle(activity, spoken);
		// It is added at the front only if it differs from before and is not already the first
		// collected text, so it is never counted twice. For example, ask passes null, so any
		// current key counts, while locate passes the key from before its reading, so an older
		// answer that is still current is not returned again.
		if (first != null && !first.equals(before) && (spoken.isEmpty() || !spoken.get(0).equals(first)))
			spoken.add(0, first);
		return spoken;
	}

	private String lastBubble() {
		// Gives the text of the newest view in the conversation; cards give their parts joined by
		// " | ", as the splits in the tests rely on.
		ViewGroup conversation = (ViewGroup) activity.findViewById(R.id.content_layout);
		return Launcher.text(conversation.getChildAt(conversation.getChildCount() - 1));
	}

	private Intent started() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Intents started through the application context are recorded on the application's
		// shadow, so that is the fallback; the result is null when neither started anything.
		return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * The phone's SMS inbox, music, and contacts: one song and one contact, Anna Berg, with her
	 * SMS. A row answers a query when each selection argument (or a lookup's number) is one of its values.
	 */
	public static class Provider extends ContentProvider {
		/**
		 * Each entry holds a Uri substring, the column names and one row. The first entry whose
		 * key appears in the Uri wins, so no key may occur inside another table's Uri.
		 */
		static final Object[][] TABLES = {
				{ "sms/", new String[] { "address", "body", "date", "protocol", "read", "status" },
						new Object[] { "01701234567", "Kommst du heute?", "1765000000000", "0", "0", "-1" } },
				{ "audio/media", new String[] { "_id", "artist", "title", "_data", "_display_name", "duration" },
						new Object[] { "5", "Die Band", "Sommerregen", "/sdcard/Music/sommerregen.mp3", "sommerregen.mp3", "180000" } },
				{ "phone_lookup/", new String[] { "_id", "number" }, new Object[] { "7", "01701234567" } },
				{ "phones", new String[] { "contact_id", "display_name", "data2", "data1" },
						new Object[] { "7", "Anna Berg", Phone.TYPE_MOBILE, "01701234567" } } };

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			for (Object[] table : TABLES)
				if (uri.toString().contains((String) table[0])) {
					MatrixCursor cursor = new MatrixCursor((String[]) table[1]);
					List<Object> row = Arrays.asList((Object[]) table[2]);
					boolean lookup = table[0].equals("phone_lookup/");
					// Any arguments given are all checked against the row. With no arguments, a
					// phone lookup checks the number that ends the Uri, and every other table
					// returns its row unfiltered. For example, a lookup ending in 01701234567
					// returns the contact row, while another number gives an empty cursor with the
					// same columns.
					for (String arg : args != null ? args : lookup ? new String[] { uri.getLastPathSegment() } : new String[0])
						if (!row.contains(arg))
							return cursor;
					cursor.addRow(row);
					return cursor;
				}
			// A Uri that matches no table gets an empty cursor with only an _id column.
			return new MatrixCursor(new String[] { "_id" });
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private String webPage() {
		// Gives the page last loaded into the app's web view; requests that go to the server end
		// there as a search address.
		return shadowOf((WebView) activity.findViewById(ViewIds.webView)).getLastLoadedUrl();
	}

	/** The phone's location found; gives what the app speaks then. */
	private List<String> locate(double latitude, double longitude) throws InterruptedException {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		// The key that is current before the reading is passed on, so spokenSince leaves out an
		// answer that was already spoken.
		String before = SpeechOutput.currentKey;
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		return spokenSince(before);
	}

	/** An app with a launcher entry, installed before the assistant starts and reads the apps. */
	private static void installApp(String packageName, String label) {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		pm.installPackage(info);
		// Adding the component and its MAIN/LAUNCHER filter lets a query for launcher activities
		// find this package.
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
	}

	@Test
	public void batteryLevelShownAndSpokenInItsBand() throws Exception {
		activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));
		// 57 on a scale of 100 is 57 percent: the spoken text names a band, and the card shows the
		// bare figure.
		assertEquals("[Der Akku ist halb voll: 57 Prozent.]", ask("akku").toString());
		assertEquals("Akkustand: 57%", lastBubble());
	}

	@Test
	public void mediaCaptureStartsCameraVideoAndCallLog() throws Exception {
		assertEquals("[Ich mache ein Foto.]", ask("mach ein foto").toString());
		// started consumes the intent it returns, so each capture check sees only the intent of
		// its own request.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started().getAction());
		ask("nimm ein video auf");
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, started().getAction());
		assertEquals("[Hier ist deine Anrufliste.]", ask("anrufliste").toString());
		Intent callLog = started();
		assertEquals(Intent.ACTION_VIEW, callLog.getAction());
		// The call log is opened as a view of the call log's content type, not of a Uri.
		assertEquals(CallLog.Calls.CONTENT_TYPE, callLog.getType());
	}

	@Test
	public void galleryOpens() throws Exception {
		assertEquals("[Ich öffne die Galerie.]", ask("zeig fotos").toString());
		Intent gallery = started();
		assertEquals(Intent.ACTION_MAIN, gallery.getAction());
		assertTrue(gallery.hasCategory(Intent.CATEGORY_APP_GALLERY));
	}

	@Test
	public void settingsAndCommandManagerScreensOpen() throws Exception {
		assertEquals("[Ich öffne die Einstellungen.]", ask("einstellungen").toString());
		assertEquals(Einstellungen.class.getName(), started().getComponent().getClassName());
		ask("befehle verwalten");
		assertEquals(yourapp24.android.tools.alice.common.ManagerListActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void genderUnknownOffersProfileThenSavedAndAnswered() throws Exception {
		// unknown: the answer and a card whose button opens the profile screen
		assertEquals("[Dein Geschlecht ist mir nicht bekannt.]", ask("bin ich ein mann oder eine frau").toString());
		View button = activity.findViewById(ViewIds.messageButton);
		button.performClick();
		// The card's button is found by its id in the activity, and clicking it must open the
		// profile screen.
		assertEquals(PersonalInformationsActivity.class.getName(), started().getComponent().getClassName());

		// The statement is stored, and the same question asked next is answered from it.
		assertEquals("[Gespeichert: Du bist weiblich.]", ask("ich bin eine frau").toString());
		assertEquals("[Du bist eine Frau.]", ask("bin ich ein mann oder eine frau").toString());
	}

	@Test
	public void redialAndMissedCallsWithEmptyCallLog() throws Exception {
		assertEquals("[Ich habe keine Nummer zum Zurückrufen.]", ask("wahlwiederholung").toString());
		assertEquals("[Du hast keine verpassten Anrufe.]", ask("verpasste anrufe").toString());
	}

	@Test
	public void postalCodeFromGeocoderSpokenDigitByDigit() throws Exception {
		// The spoken form puts a space after each digit of 10117, so it is read digit by digit,
		// with a space before the full stop; the card keeps the number whole.
		assertEquals("[Die Postleitzahl von Berlin, Deutschland ist 1 0 1 1 7 .]", ask("postleitzahl von Berlin").toString());
		assertEquals("Die Postleitzahl von Berlin, Deutschland ist 10117.", lastBubble().split(" \\| ")[0]);
		assertEquals("[Die Postleitzahl von Xyzabc habe ich nicht gefunden.]", ask("postleitzahl von Xyzabc").toString());
	}

	@Test
	public void openingTimesAnswered() throws Exception {
		assertEquals("[Hier sind die Öffnungszeiten von Rathaus in Berlin.]", ask("öffnungszeiten von Rathaus in Berlin").toString());
	}

	@Test
	public void lottoResultsFromTheWebAndGeneratedNumbers() throws Exception {
		assertEquals("[Hier sind die aktuellen Lottozahlen.]", ask("lottozahlen").toString());
		// The card splits into a heading followed by six drawn numbers, each checked to lie
		// between 1 and 49.
		String[] results = lastBubble().split(" \\| ");
		assertTrue(results[0], results[0].startsWith("Lottozahlen vom "));
		for (int i = 1; i <= 6; i++)
			assertTrue(results[i], Integer.parseInt(results[i]) >= 1 && Integer.parseInt(results[i]) <= 49);

		assertEquals("[Hier sind deine Glückszahlen.]", ask("tippe lotto").toString());
		String[] numbers = lastBubble().split(" \\| ");
		// A TreeSet keeps each distinct string once, so a size of 6 proves the six generated
		// numbers have no repeat.
		assertEquals(6, new java.util.TreeSet<String>(java.util.Arrays.asList(numbers)).size());
		for (String number : numbers)
			assertTrue(number, Integer.parseInt(number) >= 1 && Integer.parseInt(number) <= 49);
	}
	@Test
	public void filmsNowPlayingAndUnknownPerson() throws Exception {
		assertEquals("[Diese Filme laufen gerade im Kino.]", ask("filme im kino").toString());
		assertTrue(lastBubble(), lastBubble().startsWith("Im Kino | Das Leuchten im Tal | "));
		assertEquals("[Die Person Tom Hanks habe ich nicht gefunden.]", ask("filme mit Tom Hanks").toString());
	}

	@Test
	public void navigationConfirmedThenStarted() throws Exception {
		assertEquals("[Soll ich die Route nach Berlin starten?]", ask("navigiere nach Berlin").toString());
		// the speech engine reports the question spoken (what DoneCallback passes on)
		yourapp24.android.tools.alice.common.tts.SpeechOutput.callback.start();
		Launcher.idle(activity, null);
		Intent navigation = started();
		assertEquals("google.navigation:q=Berlin", navigation.getDataString());
	}
	@Test
	public void whatsAppShareFormSendsItsText() throws Exception {
		ask("whatsapp hallo welt");
		// The request opens a share form whose text field holds the words after the command,
		// beginning with a capital letter.
		String text = ((android.widget.EditText) activity.findViewById(ViewIds.message_text)).getText().toString();
		assertTrue(text, text.startsWith("Hallo welt"));
		activity.findViewById(ViewIds.button_send).performClick();
		Launcher.idle(activity, null);
		Intent share = started();
		// Sending passes the field's exact text to the chat app's package.
		assertEquals("com.whatsapp", share.getPackage());
		assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));
	}
	@Test
	public void installedAppLaunchedByName() throws Exception {
		assertEquals("[Ich starte Wetter.]", ask("starte Wetter").toString());
		assertEquals("com.example.wetter", started().getComponent().getPackageName());
	}
	@Test
	public void helpCardShowsAndSpeaksItsText() throws Exception {
		String help = "Frag mich zum Beispiel nach der Uhrzeit, dem Wetter oder deinen Terminen.";
		assertEquals("[" + help + "]", ask("hilfe").toString());
		assertEquals(help, ((TextView) activity.findViewById(ViewIds.show_text)).getText().toString());
	}
	@Test
	public void productSearchAnswersWithFirstPriceOrNothingFound() throws Exception {
		List<String> spoken = ask("preis von Kopfhörer");
		// Exactly one text is spoken: the first product's name together with its lowest price.
		assertEquals(spoken.toString(), 1, spoken.size());
		assertTrue(spoken.get(0), spoken.get(0).startsWith("Kopfhörer kabellos gibt es ab "));
		assertEquals("[Zu Kaffee habe ich nichts gefunden.]", ask("preis von Kaffee").toString());
	}
	@Test
	public void facebookPostFormPostsItsText() throws Exception {
		ask("facebook hallo welt");
		String text = ((android.widget.EditText) activity.findViewById(ViewIds.postText)).getText().toString();
		assertTrue(text, text.startsWith("Hallo welt"));
		activity.findViewById(ViewIds.sendButton).performClick();
		List<String> spoken = new ArrayList<String>();
		Launcher.idle(activity, spoken);
		// The speech after the send click comes from idling alone, so it is collected directly
		// instead of through ask.
		assertEquals("[Der Beitrag wurde auf Facebook veröffentlicht.]", spoken.toString());
	}

	@Test
	public void routesGoToTheServerWhoseAnswerEndsInTheWebSearch() throws Exception {
		ask("route von Berlin nach Hamburg");
		assertEquals("https://www.google.com/search?q=Route+von+Berlin+nach+Hamburg&hl=de", webPage());
		// from here: the route starts where the phone is
		ask("route nach München");
		// The second route waits for the phone's place. The reading at 52.52, 13.4 resolves to
		// Berlin, which becomes the start of the search, and ü is percent-encoded in UTF-8 as
		// %C3%BC.
		locate(52.52, 13.4);
		assertEquals("https://www.google.com/search?q=Route+von+Berlin+nach+M%C3%BCnchen&hl=de", webPage());
	}

	@Test
	public void mapOfOwnPlaceAndOfANamedPlace() throws Exception {
		ask("wo bin ich");
		assertEquals("[Du bist in Berlin.]", locate(52.52, 13.4).toString());
		// The map dialog's title shows the full address found for the reading.
		assertEquals("Unter den Linden 1, 10117 Berlin, Deutschland", Launcher.text(ShadowDialog.getLatestDialog().findViewById(ViewIds.mapTitle)));
		ShadowDialog.getLatestDialog().dismiss();
		ask("karte von Hamburg");
		// For a named place the app starts a geo Uri, with the comma encoded as %2C and zoom 16,
		// instead of showing the dialog.
		assertEquals("geo:53.5511%2C9.9937?z=16", started().getDataString());
	}

	@Test
	public void nutritionFactsGoToTheServerWhoseAnswerEndsInTheWebSearch() throws Exception {
		ask("kalorien hat Apfel");
		assertEquals("https://www.google.com/search?q=kalorien+hat+Apfel&hl=de", webPage());
	}

	@Test
	public void videosFoundOrNone() throws Exception {
		assertEquals("[Diese Videos habe ich gefunden.]", ask("videos von katzen").toString());
		assertTrue(lastBubble(), lastBubble().startsWith("Katzen spielen im Garten"));
		assertEquals("[Zu xyzabc habe ich keine Videos gefunden.]", ask("videos von xyzabc").toString());
	}

	@Test
	public void lastTweetsAfterTwitterSignIn() throws Exception {
		// Without a sign-in the app asks for one and opens a login dialog that holds a web view.
		assertEquals("[Bitte melde dich in den Einstellungen bei Twitter an.]", ask("letzte tweets").toString());
		// the sign-in page's link followed, as the login dialog's browser does
		WebView login = (WebView) ShadowDialog.getLatestDialog().findViewById(yourapp24.resources.ViewIds.loginWebView);
		String page;
		// The sign-in page is fetched from the address the web view loaded, and its first href is
		// taken from it.
		try (InputStream in = new URL(shadowOf(login).getLastLoadedUrl()).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
		assertTrue(link.find());
		// &amp; is the HTML escape for &, so it is undone before the address reaches the web view
		// client, as if the browser had followed the link.
		shadowOf(login).getWebViewClient().shouldOverrideUrlLoading(login, link.group(1).replace("&amp;", "&"));
		Launcher.idle(activity, null);
		// signed in: a tweet posted through the composer comes first in the timeline
		ask("twitter Hallo aus dem Test");
		activity.findViewById(ViewIds.send_button).performClick();
		Launcher.idle(activity, null);
		ask("letzte tweets");
		// The third part of the timeline card is the newest entry's text, which must be the one
		// just posted.
		assertEquals("Hallo aus dem Test", lastBubble().split(" \\| ")[2]);
	}

	@Test
	public void whatsAppConversationWithAContact() throws Exception {
		ask("whatsapp an Anna Berg");
		Intent chat = started();
		// The contact's number comes from the provider's phones row and is sent to the chat
		// package as an smsto Uri.
		assertEquals("smsto:01701234567", chat.getDataString());
		assertEquals("com.whatsapp", chat.getPackage());
		// A name with no matching row leads the app to ask for the contact instead.
		assertEquals("[Wie heißt der Kontakt?]", ask("whatsapp an Ben").toString());
	}

	@Test
	public void dialANumberAndAName() throws Exception {
		assertEquals("[Rufe 0301234 an]", ask("wähle 0301234").toString());
		// The call starts only after the speech engine reports the confirmation done.
		spokenDone();
		assertEquals("tel:0301234", started().getDataString());
		assertEquals("[Rufe Anna Berg an]", ask("ruf Anna Berg an").toString());
		spokenDone();
		assertEquals("tel:01701234567", started().getDataString());
		// no number: the words go to the server, whose answer ends in the web search
		ask("wähle pizza");
		// No digits and no contact match, so the text goes to the server; ä is sent as %C3%A4.
		assertEquals("https://www.google.com/search?q=w%C3%A4hle+pizza&hl=de", webPage());
	}

	@Test
	public void playMusicLockedThenUnlockedByThePartnerApp() throws Exception {
		// Before the partner app is installed the command is refused silently: nothing is spoken
		// and nothing is started.
		assertTrue(ask("spiele Sommerregen").isEmpty());
		assertNull(started());
		ActiveAliceServiceTest.installPartnerApp(activity, "ZUSTAND_PLAY_MEDIA", "com.example.partner");
		// Xyz is in no row, so the media query comes back empty and the app says so.
		assertEquals("[Tut mir leid, Freund, das habe ich nicht gefunden.]", ask("spiele Xyz").toString());
		ask("spiele Sommerregen");
		Intent play = started();
		// The song's path from the _data column becomes a file Uri, played with an audio type.
		assertEquals("file:///sdcard/Music/sommerregen.mp3", play.getDataString());
		assertEquals("audio/*", play.getType());
	}

	@Test
	public void messagesLockedThenReadAndAnsweredOnceUnlocked() throws Exception {
		// One SMS from 5554, built as a received-SMS intent with a single PDU and queued under its
		// key, is read later by the unread-messages command.
		SmsRegistry.getInstance().put("sms:5554", new SmsItem(activity, new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
				.putExtra("format", "3gpp").putExtra("pdus", new Object[] { ActiveAliceServiceTest.pdu("5554", "Bin gleich da") })));
		assertTrue(ask("ungelesene nachrichten").isEmpty());
		ActiveAliceServiceTest.installPartnerApp(activity, "ZUSTAND_MSG_RECEIVER", "com.example.partner");

		// The newest message comes from the SMS provider, and its sender is named by the contact's
		// name.
		assertEquals("[Letzte Nachricht von Anna Berg: Kommst du heute?]", ask("letzte nachricht").toString());
		// the same message again (the same words, not spoken anew): its card follows the request
		ask("letzte nachricht von Anna Berg");
		assertEquals("Anna Berg | Kommst du heute?", lastBubble());
		assertEquals("[Hier sind alle Nachrichten.]", ask("lies meine nachrichten").toString());
		// Reading all messages opens the system message list, identified by its type.
		assertEquals("vnd.android-dir/mms-sms", started().getType());

		// the queued SMS, read out, then the question whether to reply, answered yes; the reply
		// dialog runs with the background service the app started
		ServiceController<ActiveAliceService> service = Robolectric.buildService(ActiveAliceService.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
		assertEquals("[Nachricht von 5554: Bin gleich da]", ask("ungelesene nachrichten").toString());
		spokenDone();
		// Two reports are sent, one for the read message and one for the reply question, before
		// the yes is typed.
		spokenDone();
		ask("ja");
		Intent reply = started();
		assertEquals(DialogActivity.class.getName(), reply.getComponent().getClassName());
		// The reply screen receives the queued SMS's sender and text as extras.
		assertEquals("5554", reply.getStringExtra("msg_sender"));
		assertEquals("Bin gleich da", reply.getStringExtra("msg_content"));
		// the reply typed and sent: Robolectric's phone has no SMS service ("Sms is not
		// supported"), so the app says that the reply failed
		ActivityController<DialogActivity> dialog = Robolectric.buildActivity(DialogActivity.class, reply).setup();
		((TextView) dialog.get().findViewById(R.id.message_edit)).setText("Bis gleich");
		dialog.get().findViewById(R.id.send_button).performClick();
		// The failure answer is the current speech key right after the click, with no idling in
		// between.
		assertEquals("Die Antwort konnte nicht gesendet werden.", SpeechOutput.currentKey);
		dialog.pause().stop().destroy();
		// The service is destroyed here, since stop takes down only the main activity.
		service.destroy();
	}

	/** The speech engine reports the text spoken (what DoneCallback passes on). */
	private void spokenDone() throws InterruptedException {
		SpeechOutput.callback.start();
		Launcher.idle(activity, null);
	}
}
