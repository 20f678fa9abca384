/*
 * Feeds messenger notifications into the app's notification listener, both newly posted ones and
 * ones already active, and follows them into the queue, the spoken output and the reply path.
 * chat() builds the notification that each test posts. The listener turns it into an
 * IncomingMessage in the shared SmsRegistry and announces its key in a MSG_RECEIVED broadcast. A
 * reply is checked as the broadcast that the notification's RemoteInput action fires. Preferences
 * and the partner-app unlock decide whether a message is read aloud.
 */
package yourapp24.android.tools.alice_lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import yourapp24.AppTestRunner;
import yourapp24.android.system.Preferences;
import yourapp24.android.system.queue.IncomingMessage;
import yourapp24.android.system.queue.SmsRegistry;
import yourapp24.android.tools.alice.common.tts.SpeechOutput;

/**
 * The notification listener as Android binds it: a messenger notification with a reply action is
 * queued (the ones already shown when Android binds the listener, too) and announced to the
 * background service, which reads it aloud when messenger messages are allowed (a lite-edition
 * unlock); asked for in the main screen, it is answered through the notification's reply action.
 */
@RunWith(AppTestRunner.class)
public class NotificationListenerServiceTest extends FreshProcess {

	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Builds a notification the way the messenger package posts it. The reply action sits in the
	 * wearable extender and carries a RemoteInput keyed "text", which is where the reply test
	 * reads the answer back. The PendingIntent is mutable so the typed text can be filled into the
	 * broadcast; every call uses request code 0, so equal intents share one PendingIntent.
	 */
	StatusBarNotification chat(int id, String sender, String text, Intent replied) {
		PendingIntent replyIntent = PendingIntent.getBroadcast(app, 0, replied, PendingIntent.FLAG_MUTABLE);
		Notification.Action reply = new Notification.Action.Builder(null, "Antworten", replyIntent)
				.addRemoteInput(new RemoteInput.Builder("text").build()).build();
		Notification notification = new Notification.Builder(app, "chat")
				.setSmallIcon(android.R.drawable.ic_dialog_email).setContentTitle(sender).setContentText(text)
				.extend(new Notification.WearableExtender().addAction(reply)).build();
		return new StatusBarNotification("com.whatsapp", "com.whatsapp", id, "tag", 10, 0, 0, notification,
				Process.myUserHandle(), System.currentTimeMillis());
	}

	@Test
	public void messengerMessageIsQueuedAndReadOnceUnlocked() throws Exception {
		// The background service has to be running to receive the announcement and speak.
		ServiceController<ActiveAliceService> service = new ActiveAliceServiceTest().start();
		Preferences.putBoolean("read_incoming_messages", true);
		Preferences.putBoolean("msg_type_messenger", true);
		NotificationListenerService listener = Robolectric.buildService(NotificationListenerService.class).create().get();

		listener.onNotificationPosted(chat(1, "Anna", "Kommst du?", new Intent("reply")));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The listener's announcement is the newest broadcast, and its key extra is the handle
		// into SmsRegistry.
		Intent received = sent.get(sent.size() - 1);
		assertEquals(app.getPackageName() + ".intent.MSG_RECEIVED", received.getAction());
		IncomingMessage queued = (IncomingMessage) SmsRegistry.getInstance().get(received.getStringExtra("key"));
		assertEquals("Kommst du?", queued.getBody());
		// locked in the lite edition: not read
		assertTrue(ActiveAliceServiceTest.idle().isEmpty());

		ActiveAliceServiceTest.installPartnerApp(app, "ZUSTAND_MSG_RECEIVER", "com.example.partner");
		listener.onNotificationPosted(chat(2, "Ben", "Bin gleich da", new Intent("reply")));
		// Two texts are spoken: the announcement naming the sender, then the body.
		assertEquals("[Neue Nachricht von Ben., Bin gleich da]", ActiveAliceServiceTest.idle().toString());
		// the message read, its notification posted again is not read again
		listener.onNotificationPosted(chat(2, "Ben", "Bin gleich da", new Intent("reply")));
		assertTrue(ActiveAliceServiceTest.idle().isEmpty());

		service.destroy();
	}

	@Test
	public void activeNotificationsAreReplayedOnBind() {
		ServiceController<NotificationListenerService> listener = Robolectric.buildService(NotificationListenerService.class).create();
		shadowOf(listener.get()).addActiveNotification(chat(1, "Anna", "Kommst du?", new Intent("reply")));
		listener.bind();
		// Binding only schedules the replay of active notifications on the main looper, so the
		// registry stays empty until the looper runs.
		assertTrue(SmsRegistry.getInstance().isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("Kommst du?", SmsRegistry.getInstance().values().iterator().next().getBody());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(app.getPackageName() + ".intent.MSG_RECEIVED", sent.get(sent.size() - 1).getAction());
	}

	@Test
	@Config(shadows = SandboxResources.class)
	public void replyGoesThroughTheMessengersAction() throws Exception {
		ActivityController<AliceActivity> controller = Launcher.start();
		AliceActivity activity = controller.get();
		// the service that the main screen starts
		ServiceController<ActiveAliceService> service = new ActiveAliceServiceTest().start();
		Launcher.idle(activity, null);
		Preferences.putBoolean("msg_type_messenger", true);
		ActiveAliceServiceTest.installPartnerApp(app, "ZUSTAND_MSG_RECEIVER", "com.example.partner");
		Robolectric.buildService(NotificationListenerService.class).create().get()
				.onNotificationPosted(chat(1, "Anna", "Kommst du?", new Intent("reply")));
		List<String> spoken = new ArrayList<String>();
		Launcher.type(activity, "ungelesene nachrichten");
		Launcher.idle(activity, spoken);
		assertEquals("[Nachricht von Anna: Kommst du?, Möchtest du antworten?]", spoken.toString());
		Launcher.type(activity, "ja");
		Launcher.idle(activity, null);
		// Other activities may have been started first, and some intents have no component, so
		// intents are skipped until the dialog screen's intent comes up.
		Intent dialog = shadowOf(app).getNextStartedActivity();
		while (!DialogActivity.class.getName().equals(dialog.getComponent() == null ? null : dialog.getComponent().getClassName()))
			dialog = shadowOf(app).getNextStartedActivity();
		ActivityController<DialogActivity> reply = Robolectric.buildActivity(DialogActivity.class, dialog).setup();
		assertEquals("Antwort per WhatsApp", ((TextView) reply.get().findViewById(R.id.dialog_title)).getText().toString());
		((EditText) reply.get().findViewById(R.id.message_edit)).setText("Bin gleich da");
		reply.get().findViewById(R.id.send_button).performClick();
		Launcher.idle(activity, null);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Sending fires the notification's PendingIntent, so the newest broadcast carries the
		// "reply" action and holds the typed text under the RemoteInput key.
		Intent answer = sent.get(sent.size() - 1);
		assertEquals("reply", answer.getAction());
		assertEquals("Bin gleich da", RemoteInput.getResultsFromIntent(answer).getCharSequence("text").toString());
		// currentKey holds the last text handed to speech output, here the confirmation after
		// sending.
		assertEquals("Die Antwort wurde gesendet.", SpeechOutput.currentKey);
		reply.pause().stop().destroy();
		controller.pause().stop().destroy();
		service.destroy();
	}
}
