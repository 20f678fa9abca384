/*
 * Adapts a WearNotificationGroup to IncomingMessage. The source and sender come from the group's
 * first notification, the body from the group text, and the channel is always empty. reply writes
 * the text into every remote input of the group's reply action and sends that action's
 * PendingIntent, or falls back to the group's wear reply intent.
 */
package yourapp24.android.system.queue;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;

import yourapp24.android.system.notification.WearNotificationGroup;

/**
 * A messenger's notification group (one chat); the answer goes through the notification's reply
 * action.
 */
public final class NotificationMessage extends IncomingMessage {
	private final WearNotificationGroup group;

	/** An empty message, used to ask whether messenger messages are allowed at all. */
	public NotificationMessage() {
		this(new WearNotificationGroup());
	}

	public NotificationMessage(WearNotificationGroup group) {
		this.group = group;
	}

	@Override
	public final String getSource() {
		// An empty group, such as the one from the no-argument constructor, reports "notification"
		// and an empty sender instead of reading element 0.
		return group.isEmpty() ? "notification" : group.get(0).getPackageName();
	}

	@Override
	public final String getChannel() {
		return "";
	}

	@Override
	public final String getSender() {
		return group.isEmpty() ? "" : WearNotificationGroup.getTitle(group.get(0));
	}

	@Override
	public final String getBody() {
		String text = group.getText();
		return text == null ? "" : text;
	}

	@Override
	public final boolean reply(Activity activity, String text) {
		try {
			Notification.Action action = group.findReplyAction();
			// The action's own intent wins; the wear reply intent is used only when no reply
			// action was found.
			PendingIntent target = action != null ? action.actionIntent : group.getWearReplyIntent();
			if (target == null) {
				return false;
			}
			Intent intent = new Intent();
			// Without an action there are no remote inputs, so the fallback intent is sent with an
			// empty fill-in Intent that carries no text.
			RemoteInput[] inputs = action != null ? action.getRemoteInputs() : null;
			if (inputs != null && inputs.length > 0) {
				Bundle results = new Bundle();
				for (RemoteInput input : inputs) {
					// Every input receives the same text, under that input's own result key.
					results.putCharSequence(input.getResultKey(), text);
				}
				RemoteInput.addResultsToIntent(inputs, intent, results);
			}
			// Any failure here, such as a cancelled PendingIntent, is caught and returns false.
			target.send(activity, 0, intent);
			return true;
		} catch (Throwable e) {
			return false;
		}
	}
}
