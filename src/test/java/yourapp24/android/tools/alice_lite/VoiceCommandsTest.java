package yourapp24.android.tools.alice_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import yourapp24.AppTestRunner;

/**
 * Typed German requests of the first handlers (alarm, calculator, nicknames, SMS, contacts, apps,
 * dates, e-mail), answered through the command data the app ships; the unknown name and contact
 * are the harmless mistakes the handlers check for.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = SandboxResources.class)
public class VoiceCommandsTest {

	/** Typed sentence, and the start of the last text spoken for it. */
	private static final String[][] REQUESTS = {
		{ "zeige meine wecker", "Hier sind deine Wecker." },
		{ "rechne 3 plus 4", "7" },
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
		for (String[] request : REQUESTS) {
			List<String> spoken = new ArrayList<String>();
			Launcher.type(activity, request[0]);
			Launcher.idle(activity, spoken);
			assertTrue(request[0] + ": " + spoken, !spoken.isEmpty() && spoken.get(spoken.size() - 1).startsWith(request[1]));
		}
		controller.pause().stop().destroy();
	}
}
