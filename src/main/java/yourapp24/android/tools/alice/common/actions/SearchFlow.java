/*
 * Resolves which app to launch for a request and launches it, asking the user where needed. start
 * either listens for a pending variable or processes the request itself. onResult moves from an
 * explicit package, to a spoken name, to a match against the current config's app names, and may
 * hand off to a choice dialog whose pick arrives in onInt or AppChoiceListener. Every cancel path
 * ends by stopping the handler's callback.
 */
package yourapp24.android.tools.alice.common.actions;

import java.util.ArrayList;

import yourapp24.android.system.AppEntry;
import yourapp24.android.system.AppManager;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.input.ResultCallback;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.b.d.listener.IntCallback;

final class SearchFlow implements ResultCallback, IntCallback, Lifecycle {

	final PromptHandler handler;
	
	Variable pendingItem;

	/**
	 * Stays null until the app name has been asked for; from then on, start listens for this
	 * variable instead of rereading the request.
	 */
	String pendingName;

	SearchFlow(final PromptHandler handlerParam) {
		handler = handlerParam;
		pendingName = null;
	}

	@Override
	public final void start() {
		if(pendingName != null) {
			final Variable command = handler.host.getCurrentConfig().variables.findByName(pendingName);
			handler.host.commandProcessor.listen(command, this);
		} else {
			onResult(handler.request);
		}
	}

	@Override
	public final void onInt(int which) {

		if(which >= 0) {
			// The chosen child's valueId is used as the package to launch and its text as the
			// label shown.
			showMessage(pendingItem.children.get(which).valueId, 
					pendingItem.children.get(which).text);
		} else {
			onCancel();
		}
	}

	public final void showMessage(String title, String name) {
		handler.host.handler.post(new ConnectRunnable(this, title, name));
	}

	@Override
	public final void onResult(MatchResult result) {

		String message = null;

		String app;

		for (;;) {

			// Launch the given package if there is one

			final Variable v = handler.request.fields.findByName("%APP_PACKAGE%");

			if(v != null) {

				app = v.getValue(true);

				Lifecycle callback = null;
				
				AppEntry app2 = handler.host.apps.entries.findByLabel(app);
				
				// If package exists launch it
				
				if(app2 != null) {
					
					try {
						
						handler.host.apps.launch(app2.label);

						message = handler.host.resolveString(handler.request.input, "positive");

						callback = new ClosingListener(this);
					
					} catch(Throwable error) { }
				}

				// message is still null when no entry has that label or the launch threw, so both
				// cases fall to the negative reply.
				if(message == null) {
					message = handler.host.resolveString(handler.request.input, "negative");
					callback = handler.callback;
				}

				handler.showMessage(message, message, callback);

				return;
			}

			// If no, prompt for an application name

			pendingItem = result.fields.findByName("%APP_NAME%");

			// With no name, ask for one and remember the variable so start can resolve the reply.
			if(pendingItem == null) {

				pendingName = "%APP_NAME%";

				final String title = handler.host.resources.randomResourceString(StringIds.askAppName);

				handler.showMessage(title, title, this);
			}

			// After asking, nothing is left to resolve until the reply comes back through start.
			if(pendingItem == null || pendingItem.isEmpty()) {
				return;
			}

			if(pendingItem.value == null) {
				final ArrayList<String> possibilities = pendingItem.getChildNames();
				handler.host.choices.askChoice(possibilities, this);
				return;
			}

			app = pendingItem.value;

			result = handler.host.getCurrentConfig().variables.findByName("%APP_NAME%").matchWord(app);

			// No match breaks out of the loop to the not-found message with the spoken name.
			if(result == null) {
				break;
			}

			String language = result.fields.findByName("%APP_NAME%").value;

			// A match with no value loops again, with the matched result in place of the earlier
			// one.
			if(language != null) {

				AppManager apps = handler.host.apps;
				
				ArrayList<String> entries = new ArrayList<String>();
				
				for(int i = 0; i < apps.entries.size(); i++) {
					if(apps.entries.get(i).appName.equals(language)) {
						entries.add(apps.entries.get(i).label);
					}
				}
				
				// Pick automatically when only one entry matches, else let the user choose
				
				final IntCallback callback = new AppChoiceListener(this, entries, app);
				
				// For example, two installed apps sharing the matched name open a choice, while a
				// single one is picked at index 0 directly.
				if(entries.size() == 1) {
					callback.onInt(0);
					return;
				}

				handler.host.choices.askChoice(entries, callback);

				return;
			}
		}

		handler.host.handler.post(new ErrorMessageRunnable(this, app));
	}

	// Operation canceled

	@Override
	public final void stop() {
		onCancel();
	}

	@Override
	public final void onCancel() {
		if(handler.callback != null) {
			handler.callback.stop();
		}
	}
}
