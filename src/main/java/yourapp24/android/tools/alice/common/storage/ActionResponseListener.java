/*
 * Receives the recognizer's match for a set of pending timed actions and runs the actions whose
 * trigger fits the spoken %ACTION% word. ReminderController.syncActions builds it with the same
 * map whose triggers it registered, so results are checked against exactly those triggers.
 */
package yourapp24.android.tools.alice.common.storage;

import java.util.Map;

import yourapp24.aivc.api.ResultMap;
import yourapp24.aivc.api.TimeAction;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.PatternValue;
import yourapp24.aiml.Variable;
import yourapp24.aiml.VariableList;
import yourapp24.android.tools.alice.common.input.ResultCallback;

/**
 * Listener to process an action trigger result.
 * 
 */
/* package */final class ActionResponseListener implements ResultCallback {
	private final ResultMap pending;
	final ReminderController owner;

	ActionResponseListener(final ReminderController remindersListener, final ResultMap pending) {
		this.owner = remindersListener;
		this.pending = pending;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onResult(final MatchResult result) {
		// Resolving all fields into a fresh list gives a lookup by name; this list is also what
		// directly matched actions receive as result.fields.
		final VariableList list = new VariableList();
		list.resolveAll(result.fields, true);
		final Variable actionVariable = list.findByName("%ACTION%");
		final String word;
		// The word comes from the variable's own value, else from the text of its first child,
		// which must be a PatternValue; with neither, word stays null and no trigger name can
		// equal it.
		if (actionVariable != null) {
			if (actionVariable.value != null) {
				word = actionVariable.value;
			} else if (actionVariable.children != null) {
				word = ((PatternValue) actionVariable.children.get(0)).text;
			} else {
				word = null;
			}
		} else {
			word = null;
		}

		match: for (final Map.Entry<String, TimeAction> entry : (java.util.Set<Map.Entry<String, TimeAction>>) pending.entrySet()) {
			if (entry.getValue() == null || entry.getValue().trigger == null) {
				continue;
			}
			// A trigger without children fires on any result, and one whose name equals the word
			// fires directly; neither case leaves the loop, so several such entries can run for
			// one result.
			if (entry.getValue().trigger.children == null
					|| entry.getValue().trigger.name.equals(word)) {
				result.fields = list;
				entry.getValue().execute(result);
			} else {
				// Otherwise the trigger's own sub-patterns are tried against the word; the first
				// entry that matches merges its fields into the result, runs, and ends the loop.
				final MatchResult subResult = entry.getValue().trigger.matchWord(word);
				if (subResult != null) {
					result.fields.resolveAll(subResult.fields, true);
					entry.getValue().execute(result);
					break match;
				}
			}
		}
	}
}
