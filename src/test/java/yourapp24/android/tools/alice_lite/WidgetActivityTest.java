/*
 * Drives WidgetActivity twice under Robolectric to check both of its outcomes. With no screen of
 * the app open, it is already finishing after setup and starts AliceActivity with
 * listen_on_start_up set to true. With Einstellungen resumed, it broadcasts the package's
 * START_RECOGNITION action instead. After each trampoline is torn down, the main looper is idled
 * so that anything queued on it has run before the started activity and the broadcasts are read.
 */
package yourapp24.android.tools.alice_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import yourapp24.AppTestRunner;

/**
 * The widget's trampoline: it closes at once and then opens the main screen listening, or, while
 * the app is on screen, asks the open main screen to listen.
 */
@RunWith(AppTestRunner.class)
public class WidgetActivityTest extends FreshProcess {

	/**
	 * The application whose shadow records the activities started and the broadcasts sent by the
	 * trampoline.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void opensMainScreenListeningOrAsksTheOpenOne() {
		ActivityController<WidgetActivity> trampoline = Robolectric.buildActivity(WidgetActivity.class).setup();
		assertTrue(trampoline.get().isFinishing());
		trampoline.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		Intent main = shadowOf(app).getNextStartedActivity();
		assertEquals(AliceActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("listen_on_start_up", false));

		// Einstellungen is built and left resumed so that the app counts as on screen during the
		// second trampoline; it is torn down only at the end.
		ActivityController<Einstellungen> onScreen = Robolectric.buildActivity(Einstellungen.class).setup();
		Robolectric.buildActivity(WidgetActivity.class).setup().pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Only the newest broadcast is checked, since the list holds every broadcast sent so far.
		assertEquals(app.getPackageName() + ".intent.START_RECOGNITION", sent.get(sent.size() - 1).getAction());
		onScreen.pause().stop().destroy();
	}
}
