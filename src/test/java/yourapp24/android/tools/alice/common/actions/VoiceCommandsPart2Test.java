package yourapp24.android.tools.alice.common.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.provider.CallLog;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import yourapp24.AppTestRunner;
import yourapp24.android.tools.alice.common.PersonalInformationsActivity;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice_lite.AliceActivity;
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

	private ActivityController<AliceActivity> controller;
	private AliceActivity activity;

	@Before
	public void start() throws Exception {
		installApp("com.example.wetter", "Wetter");
		controller = Launcher.start();
		activity = controller.get();
		Launcher.idle(activity, null);
	}

	@After
	public void stop() {
		controller.pause().stop().destroy();
	}

	/** Types the request, lets the app work and gives what it spoke. */
	private List<String> ask(String text) throws InterruptedException {
		Launcher.type(activity, text);
		List<String> spoken = new ArrayList<String>();
		Launcher.idle(activity, spoken);
		return spoken;
	}

	private String lastBubble() {
		ViewGroup conversation = (ViewGroup) activity.findViewById(R.id.content_layout);
		return Launcher.text(conversation.getChildAt(conversation.getChildCount() - 1));
	}

	private Intent started() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
		assertEquals("[Der Akku ist halb voll: 57 Prozent.]", ask("akku").toString());
		assertEquals("Akkustand: 57%", lastBubble());
	}

	@Test
	public void mediaCaptureStartsCameraVideoAndCallLog() throws Exception {
		assertEquals("[Ich mache ein Foto.]", ask("mach ein foto").toString());
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started().getAction());
		ask("nimm ein video auf");
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, started().getAction());
		assertEquals("[Hier ist deine Anrufliste.]", ask("anrufliste").toString());
		Intent callLog = started();
		assertEquals(Intent.ACTION_VIEW, callLog.getAction());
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
		assertEquals(PersonalInformationsActivity.class.getName(), started().getComponent().getClassName());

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
		String[] results = lastBubble().split(" \\| ");
		assertTrue(results[0], results[0].startsWith("Lottozahlen vom "));
		for (int i = 1; i <= 6; i++)
			assertTrue(results[i], Integer.parseInt(results[i]) >= 1 && Integer.parseInt(results[i]) <= 49);

		assertEquals("[Hier sind deine Glückszahlen.]", ask("tippe lotto").toString());
		String[] numbers = lastBubble().split(" \\| ");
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
		yourapp24.android.tools.alice.common.tts.SpeechOutput.callback.start2();
		Launcher.idle(activity, null);
		Intent navigation = started();
		assertEquals("google.navigation:q=Berlin", navigation.getDataString());
	}
	@Test
	public void whatsAppShareFormSendsItsText() throws Exception {
		ask("whatsapp hallo welt");
		String text = ((android.widget.EditText) activity.findViewById(ViewIds.message_text)).getText().toString();
		assertTrue(text, text.startsWith("Hallo welt"));
		activity.findViewById(ViewIds.button_send).performClick();
		Launcher.idle(activity, null);
		Intent share = started();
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
		assertEquals(help, ((android.widget.TextView) activity.findViewById(ViewIds.show_text)).getText().toString());
	}
	@Test
	public void productSearchAnswersWithFirstPriceOrNothingFound() throws Exception {
		List<String> spoken = ask("preis von Kopfhörer");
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
		assertEquals("[Der Beitrag wurde auf Facebook veröffentlicht.]", spoken.toString());
	}
}
