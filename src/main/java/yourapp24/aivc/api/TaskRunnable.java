/*
 * Runs one task on the worker thread that StartTaskCallback creates. It matches the key in the
 * current config for the service's channel, picks the handler registered for the match's action,
 * and then shows the handler's sentence, runs the action, hands it to runCallback, or shows the
 * internet-required text. When no match or no handler is found, the key goes to the handler
 * registered as "ZUSTAND_SEND_TO_SERVER" instead. The caller's callback reaches whichever path is
 * taken.
 */
package yourapp24.aivc.api;

import yourapp24.aiml.Category;
import yourapp24.aiml.MatchResult;
import yourapp24.b.d.action.ActionHandler;

final class TaskRunnable implements Runnable {

	final StartTaskCallback startCallback;
	private final String key;
	private final AbstractService core;
	private final Lifecycle callback;
	private final boolean silent;

	TaskRunnable(StartTaskCallback callback, String key, AbstractService core, Lifecycle callback2, boolean silent) {
		this.startCallback = callback;
		this.key = key;
		this.core = core;
		this.callback = callback2;
		this.silent = silent;
	}

	@Override
	public final void run() {
		boolean offline = true;
		MatchResult result;
		result = this.startCallback.service.getCurrentConfig().find(this.key, this.startCallback.service.getChannel());
		if (result != null) {
			Category category = result.meta;
			ActionHandler handler;
			try {
				// A fresh instance of the registered handler's class is made through its
				// no-argument constructor. If that fails, the registered instance itself is used.
				// With no registered handler, getClass throws, the fallback also gives null, and
				// the server path below runs.
				Class newClass = Class.forName(this.startCallback.service.handlers.get(category.action).getClass().getName());
				handler = (ActionHandler) newClass.newInstance();
			} catch (Throwable t) {
				handler = (ActionHandler) this.startCallback.service.handlers.get(category.action);
			}

			if (handler != null) {
				boolean remote = !handler.isLocal();
				String text = handler.getSentence(this.core);
				if (text.equals("")) {

					if (remote) {
						// remote stays true only when the service is offline and the preference
						// enable_internet is on. The action then goes through runCallback.
						remote = !this.startCallback.service.isOnline() && this.startCallback.service.preferences.getBoolean("enable_internet", true);
					} 

					// The flag passed as the last boolean decides whether CompletionCallback also
					// calls runCallback(null) when the action ends.
					Lifecycle handle = new ExecuteCallback(this, handler, result, this.silent, remote, this.callback);

					if (remote)
						this.startCallback.service.runCallback(handle);
					else if (handler.isLocal() || this.startCallback.service.isOnline()) 
						handle.start();
					else {
						text = this.startCallback.service.namedStrings.getString("tx_internet_required");
						this.startCallback.service.ui.showDialog(text, text, this.callback);
					}
				} else {
					this.startCallback.service.ui.showDialog(text, text, this.callback);
				}
				// Once a handler exists, the server fallback is skipped, whichever branch above
				// ran.
				offline = false;
			}
		}
		if (offline) {
			ActionHandler handler = (ActionHandler) this.startCallback.service.handlers.get("ZUSTAND_SEND_TO_SERVER");

			if (handler != null) {

				// Without a match, a bare MatchResult carries the raw key as its input.
				if (result == null) {
					result = new MatchResult();
					result.input = this.key;
				}
				this.startCallback.service.dispatch(handler, result, this.silent, this.callback);
			}
		}
	}
}
