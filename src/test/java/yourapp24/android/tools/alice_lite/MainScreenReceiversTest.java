/*
 * Drives a live main screen with each receiver or broadcast that reports to it and checks the
 * visible result. An alarm adds conversation bubbles, a network change adds a single banner, and
 * the input-type preference switches to speech. A push message shows an alert dialog, and a
 * downloaded command file is written to the language's definition path. The second test starts the
 * screen with a push message already in its intent and checks that it shows one time across
 * restarts. Robolectric's main looper is paused, so each step is followed by idling it.
 */
package yourapp24.android.tools.alice_lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import yourapp24.AppTestRunner;
import yourapp24.aivc.api.MessageType;
import yourapp24.aivc.api.PushMessage;
import yourapp24.android.system.Preferences;
import yourapp24.android.tools.alice.common.NetworkChangeReceiver;
import yourapp24.android.tools.alice.common.commands.CommandsManagerActivity;

/**
 * The receivers that reach the main screen: an alarm runs its command there, a network change
 * shows the banner, the start-recognition broadcast starts the input, and a push message shows
 * its dialog or updates the command file.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = SandboxResources.class)
public class MainScreenReceiversTest extends FreshProcess {

	@Test
	public void receiversReachTheMainScreen() throws Exception {
		ActivityController<AliceActivity> controller = Launcher.start();
		AliceActivity activity = controller.get();
		Launcher.idle(activity, null);
		ViewGroup conversation = (ViewGroup) activity.findViewById(R.id.content_layout);
		// The alarm's question and its answer each add one bubble, so completion is measured as
		// two children beyond this count.
		int before = conversation.getChildCount();

		// the alarm: its command runs in the main screen
		new AlarmReceiver().onReceive(activity, new Intent().putExtra("input", "Wie spät ist es"));
		// The receiver does not touch the screen directly: it starts the activity, and that intent
		// is handed to the running screen through newIntent.
		Intent alarm = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(AliceActivity.class.getName(), alarm.getComponent().getClassName());
		controller.newIntent(alarm);
		// until the answer is shown
		for (int i = 0; i < 100 && conversation.getChildCount() < before + 2; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		// The first new bubble holds the question text, taken from the alarm's input extra.
		assertEquals("Wie spät ist es", ((TextView) conversation.getChildAt(before).findViewById(R.id.bubble_text)).getText().toString());
		assertEquals(before + 2, conversation.getChildCount());

		// a network: the banner, one however often the network changes
		new NetworkChangeReceiver().onReceive(activity, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// A second change for the same network must not add a second banner.
		new NetworkChangeReceiver().onReceive(activity, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(1, ((LinearLayout) activity.findViewById(R.id.layout_werbeflaeche)).getChildCount());

		// start recognition (widget, hotword while the screen is open): speech input starts
		Preferences.putString("input_type", "keyboard_input");
		activity.sendBroadcast(new Intent(activity.getPackageName() + ".intent.START_RECOGNITION"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("speech_input", Preferences.getString("input_type", null));

		// a push message with a dialog
		PushMessage msg = new PushMessage();
		msg.type = MessageType.SHOW_ALERT_OK;
		msg.title = "Neuigkeit";
		msg.message = "Neue Befehle sind da.";
		activity.sendBroadcast(new Intent(activity.getPackageName() + ".intent.GCM_RECEIVED_ACTION").putExtra("msg", msg));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Neue Befehle sind da.", shadowOf(dialog).getMessage().toString());

		// a push message with a command file: it is fetched, stored as the language's own commands
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		final byte[] commands = Files.readAllBytes(Paths.get("target/assets/de/commands.xml"));
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, commands.length);
			exchange.getResponseBody().write(commands);
			exchange.close();
		});
		server.start();
		msg.type = MessageType.UPDATE_AIVC_FILE;
		msg.langCode = "de";
		msg.contentUrl = "http://localhost:" + server.getAddress().getPort() + "/befehle.aivc";
		activity.sendBroadcast(new Intent(activity.getPackageName() + ".intent.GCM_RECEIVED_ACTION").putExtra("msg", msg));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		server.stop(0);
		assertEquals(activity.getString(R.string.command_saved), ShadowToast.getTextOfLatestToast());
		// The file is stored at the definition path the command manager uses for "de".
		assertTrue(new File(CommandsManagerActivity.getDefinitionPath(activity, "de")).exists());
		controller.pause().stop().destroy();
	}

	@Test
	public void aPushMessageTheScreenWasStartedWithShowsOnce() throws Exception {
		ActivityController<AliceActivity> controller = Launcher.start();
		AliceActivity activity = controller.get();
		Launcher.idle(activity, null);
		PushMessage msg = new PushMessage();
		msg.type = MessageType.SHOW_ALERT_OK;
		msg.title = "Neuigkeit";
		msg.message = "Neue Befehle sind da.";
		// The message is placed in the screen's existing intent, and the restart makes the screen
		// pick it up as if it had been started with it.
		activity.getIntent().putExtra("msg", msg);
		controller.pause().stop().restart().resume();
		Launcher.idle(activity, null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Neue Befehle sind da.", shadowOf(dialog).getMessage().toString());
		dialog.dismiss();
		// Reset so that the later null check only sees a dialog shown by the second restart.
		ShadowAlertDialog.reset();
		// the screen comes back, e.g. from the settings: the message does not show again
		controller.pause().stop().restart().resume();
		Launcher.idle(activity, null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		controller.pause().stop().destroy();
	}
}
