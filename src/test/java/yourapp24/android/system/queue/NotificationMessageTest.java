/*
 * Checks two paths of the notification queue. A chat notification wrapped in a
 * WearNotificationGroup becomes a NotificationMessage whose sender, body and source come from the
 * notification's title, text and package name. Its reply fires the wearable reply action with the
 * typed text as remote input. SmsRegistry.refresh removes entries marked handled and keeps the
 * rest.
 */
package yourapp24.android.system.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import yourapp24.AppTestRunner;

import yourapp24.android.system.notification.WearNotificationGroup;

@RunWith(AppTestRunner.class)
public class NotificationMessageTest {

	@Test
	public void answerGoesThroughTheMessengersReplyAction() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// FLAG_MUTABLE lets the sent intent carry the remote-input results that reply adds, and
		// the action string here is what the newest broadcast is matched against.
		PendingIntent replyIntent = PendingIntent.getBroadcast(activity, 0, new Intent("reply"),
				PendingIntent.FLAG_MUTABLE);
		Notification.Action reply = new Notification.Action.Builder(null, "Antworten", replyIntent)
				.addRemoteInput(new RemoteInput.Builder("text").build()).build();
		// The reply action is attached only through the WearableExtender, so reply returning true
		// shows the message found it there.
		Notification notification = new Notification.Builder(activity, "chat")
				.setSmallIcon(android.R.drawable.ic_dialog_email).setContentTitle("Anna")
				.setContentText("Kommst du?")
				.extend(new Notification.WearableExtender().addAction(reply)).build();
		WearNotificationGroup group = new WearNotificationGroup();
		group.add(new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, "tag", 10, 0, 0,
				notification, Process.myUserHandle(), 0L));
		NotificationMessage message = new NotificationMessage(group);
		assertEquals("Anna", message.getSender());
		assertEquals("Kommst du?", message.getBody());
		assertEquals("com.whatsapp", message.getSource());

		assertTrue(message.reply(activity, "Ja, gleich"));

		// Robolectric records every broadcast the application sent; the last one is the reply, and
		// its remote-input bundle holds the answer under the key the RemoteInput was built with.
		List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
		Intent answer = sent.get(sent.size() - 1);
		assertEquals("reply", answer.getAction());
		assertEquals("Ja, gleich", RemoteInput.getResultsFromIntent(answer).getCharSequence("text").toString());
	}

	@Test
	public void registryDropsHandledMessages() {
		SmsRegistry registry = SmsRegistry.getInstance();
		NotificationMessage done = new NotificationMessage();
		done.markHandled();
		registry.put("a", done);
		registry.put("b", new NotificationMessage());

		// refresh(null) should drop the entry marked handled and keep the other one, so a size of
		// 1 also requires that the shared instance holds no other unhandled entries.
		registry.refresh(null);

		assertEquals(1, registry.size());
		assertTrue(registry.containsKey("b"));
	}
}
