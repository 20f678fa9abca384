/*
 * Drives speech recognition for a set of pending timed actions on behalf of an AliceContext.
 * syncActions combines the actions' triggers into one %ACTION% variable and registers it with the
 * command processor, together with an ActionResponseListener. handleAction instead stores the
 * actions and a ListListener and starts a recognizer task in the background. The fields
 * pendingMap, pendingAction, hasAction and resumed are shared with these helper tasks:
 * ReminderSyncTask clears the pending pair on a restart, and resumeAction repeats whichever of the
 * two calls came last.
 */
package yourapp24.android.tools.alice.common.storage;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import yourapp24.b.marker.MarkerInterface;
import yourapp24.aivc.api.ResultMap;
import yourapp24.aivc.api.TimeAction;
import yourapp24.aiml.PatternValue;
import yourapp24.aiml.ValueList;
import yourapp24.aiml.Variable;
import yourapp24.android.system.ContextUtils;
import yourapp24.android.system.speech.SystemSpeechRecognizer;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.help.HelpAdapter;
import yourapp24.android.tools.alice.common.help.HelpItem;
import yourapp24.view.listener.ListListener;

public final class ReminderController implements MarkerInterface {

	/**
	 * True after handleAction and false after syncActions; resumeAction uses it to choose which of
	 * the two to repeat.
	 */
	private boolean hasAction = false;
	/**
	 * Set to false when handleAction stores new actions and to true when ReminderSyncTask runs.
	 */
	boolean resumed = false;

	/**
	 * Non-null means actions are pending; this also lets a later call start recognition while
	 * speech input is inactive.
	 */
	ResultMap pendingMap = null;
	ListListener pendingAction = null;

	public AliceContext listener;

	/**
	 * Constructor.
	 * 
	 * @param listener the owning context
	 */
	public ReminderController(final AliceContext listener) {
		this.listener = listener;
	}

	/**
	 * Shows the help overlay for the currently active reminders.
	 */
	public final AlertDialog showRemindersHelp(final ResultMap results, final boolean isActive) {
		final View view = ContextUtils.getLayoutInflater(listener.context).inflate(
				LayoutIds.help_list_dialog,
				null);

		final ListView globalsList = (ListView) view.findViewById(ViewIds.help_list);
		final TextView instructions = (TextView) view.findViewById(ViewIds.help_instructions);
		instructions.setVisibility(View.GONE);

		final List<HelpItem> globals = new ArrayList<HelpItem>();
		// Each trigger name, stripped of percent signs, picks the resource pair psc_title_<name>
		// and psc_content_<name>, and an entry whose title or text is missing or empty is left
		// out; example: %STOP% looks up psc_title_STOP and psc_content_STOP.
		for (final Map.Entry<String, TimeAction> entry : (java.util.Set<Map.Entry<String, TimeAction>>) results.entrySet()) {
			final Variable trigger = entry.getValue().trigger;
			if (trigger == null) {
				continue;
			}
			final String title = listener.resources.getString("psc_title_"
					+ trigger.name.replace("%", ""));
			final String text = listener.resources.getString("psc_content_"
					+ trigger.name.replace("%", ""));
			if (title != null && !title.isEmpty() && text != null && !text.isEmpty()) {
				globals.add(new HelpItem(0, title, text));
			}
		}
		// When isActive is true, a dictation help item is added after the trigger items.
		if (isActive) {
			final String title = listener.resources.getString("psc_title_dictate");
			final String text = listener.resources.getString("psc_content_dictate");
			if (title != null && !title.isEmpty() && text != null && !text.isEmpty()) {
				globals.add(new HelpItem(0, title, text));
			}
		}
		globalsList.setAdapter(new HelpAdapter(listener.context, globals));

		final AlertDialog.Builder builder = new AlertDialog.Builder(listener.context);
		builder.setPositiveButton(android.R.string.ok, null)
				.setTitle(StringIds2.help_title)
				.setView(view);

		final AlertDialog dialog = builder.create();
		dialog.show();
		return dialog;
	}

	/**
	 * Schedules an update that restarts the recognizer and clears pending
	 * actions.
	 */

	public final void refresh() {
		scheduleUpdate(true);
	}

	/**
	 * Registers the given actions as patterns with the recognizer.
	 * 
	 * @param map the values to update
	 */
	public final void syncActions(final ResultMap map) {
		// hasPending is read before pendingMap is replaced, so the check reflects actions left
		// from an earlier call, not this map.
		hasAction = false;
		final boolean isActive = hasPending();

		pendingMap = map;

		// Patterns are registered only while speech input is running or something was already
		// pending; otherwise the map is just stored for resumeAction.
		if (listener.getSpeechInput().isActive() || isActive) {
			// update recognizer
			final Variable updatePattern = new Variable();
			updatePattern.children = new ValueList();
			updatePattern.name = "%ACTION%";
			for (final Map.Entry<String, TimeAction> entry : (java.util.Set<Map.Entry<String, TimeAction>>) map.entrySet()) {
				if (entry.getValue().trigger == null) {
					continue;
				}
				final ValueList comparisonChildren = entry
						.getValue().trigger.getComparisonChildren();
				// Triggers without children, or with comparison children, each become one pattern
				// named after the trigger whose default sets %ACTION% to that name, and those with
				// comparison children get priority -1. Other triggers add their own children
				// directly.
				if (entry.getValue().trigger.children == null
						|| comparisonChildren != null && comparisonChildren.size() > 0) {
					final PatternValue actionPattern = new PatternValue(entry
							.getValue().trigger.name);
					actionPattern.dictionary = listener.getCurrentConfig().variables;
					final ArrayList<String> value = new ArrayList<String>();
					value.add(entry.getValue().trigger.name);
					if (comparisonChildren != null && comparisonChildren.size() > 0) {
						actionPattern.priority = -1;
					}
					actionPattern.defaults = new TreeMap<String, ArrayList<String>>();
					actionPattern.defaults.put(updatePattern.name, value);
					actionPattern.isPattern = true;
					actionPattern.setTemplate(entry.getValue().trigger.name, " ");
					updatePattern.children.add(actionPattern);
				} else {
					updatePattern.children.addAll(entry.getValue().trigger.children);
				}
			}
			// The same map goes to the listener, so each result is checked against exactly these
			// triggers.
			listener.commandProcessor.listen(updatePattern, new ActionResponseListener(this, map));
		}
	}

	/**
	 * Starts the recognizer for the given actions.
	 * 
	 * @param actions
	 */
	public final void handleAction(final ResultMap actions, final ListListener listener) {
		// If the Google service is used
		if (SystemSpeechRecognizer.isGoogleServiceActive(this.listener.context)) {

			// Both branches store the same state and differ only in the starter task:
			// ExclusiveRecognizerStarter when isGoogleServiceActive reports true,
			// RecognizerStarter otherwise. As in syncActions, pending state is checked before
			// pendingMap is overwritten.
			final boolean isActive = hasPending();
			pendingMap = actions;
			// The ListListener parameter hides the listener field, which is why the AliceContext
			// is reached as this.listener in this method.
			pendingAction = listener;
			resumed = false;
			hasAction = true;
			pendingMap = actions;
			// The recognizer task starts only while speech input is active or something was
			// already pending.
			if (this.listener.getSpeechInput().isActive() || isActive) {
				this.listener.runInBackground(new ExclusiveRecognizerStarter(
						this, actions, listener));
			}
		} else {
			final boolean isActive = hasPending();
			pendingMap = actions;
			pendingAction = listener;
			hasAction = true;

			resumed = false;
			pendingMap = actions;
			if (this.listener.getSpeechInput().isActive() || isActive) {
				this.listener.runInBackground(new RecognizerStarter(this, actions, listener));
			}
		}
	}

	/**
	 * Schedules an update/resumption of the reminders.
	 */
	public final void scheduleUpdate(final boolean restartSpeechRecognizer) {
		// With true, the task also clears pendingMap and pendingAction, so a later resumeAction
		// does nothing.
		this.listener.runInBackground(new ReminderSyncTask(this, restartSpeechRecognizer));
	}

	@Override
	public final void finalize() {
	}

	public final boolean hasPending() {
		return pendingMap != null;
	}

	/**
	 * Repeats the last call: syncActions while hasAction is false, handleAction with the stored
	 * listener otherwise; with nothing pending it does nothing.
	 */
	public final void resumeAction() {
		if (pendingMap != null) {
			if (!hasAction) {
				syncActions(pendingMap);
			} else {
				handleAction(pendingMap, pendingAction);
			}
		}
	}

}
