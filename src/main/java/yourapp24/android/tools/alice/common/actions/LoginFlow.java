/*
 * Drives a name-then-send sequence for a message action. onStart asks for a name and waits through
 * RetryListener, onSuccess sends to a number taken from the record, and onCancel stops the
 * action's callback.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.system.IntentLauncher;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.model.alias.ConfigRecord;
import yourapp24.b.d.listener.TaskListener;

final class LoginFlow implements TaskListener {

	final MessageAction action;

	LoginFlow(final MessageAction actionParam) {
		action = actionParam;
	}

	@Override
	public final void onStart() {

		final String message = action.host.resources.randomResourceString(StringIds.askName);

		action.showMessage(message, message, new RetryListener(this));
	}

	@Override
	public final void onSuccess(final ConfigRecord record) {

		try {

			// Prefer the attribute stored under key 2, else take the first one

			String number = (String) record.attributes.get(2);

			if(number == null) {
				// Any error while reading the attributes or sending, including a failed cast, ends
				// in the catch below with a failure message.
				number = (String) record.attributes.get(record.attributes.firstKey());
			}

			// FlowCallback starts the action's callback once sending completes.
			IntentLauncher.sendSms(number, action.host.activity, action.host.activityResults, new FlowCallback(this));

		} catch (Throwable error) {

			// Nothing could be done

			final String message = String.format(action.host.resources.randomResourceString(StringIds.launchFailed), "WhatsApp");

			action.showMessage(message, message, action.callback);
		}
	}

	@Override
	public final void onCancel() {
		if(action.callback != null) {
			action.callback.stop();
		}
	}
}
