package yourapp24.android.tools.alice.common.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
		return shadowOf(activity).getNextStartedActivity();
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
	public void settingsScreenOpens() throws Exception {
		assertEquals("[Ich öffne die Einstellungen.]", ask("einstellungen").toString());
		assertEquals(Einstellungen.class.getName(), started().getComponent().getClassName());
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
}
