package yourapp24.android.tools.alice_lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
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

import yourapp24.AppTestRunner;
import yourapp24.android.tools.alice.common.tts.SpeechOutput;

/**
 * The start (README "The start"): the host's part and no more. It starts the replacement web server,
 * opens AliceActivity under Robolectric through its lifecycle, types each line of standard input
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
