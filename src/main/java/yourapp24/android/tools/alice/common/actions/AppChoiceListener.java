/*
 * Receives the index the user picks from a list of strings and passes the chosen string, together
 * with the fixed value, to SearchFlow.showMessage. A negative index calls onCancel instead. Any
 * non-negative index must be below choices.size(), or ArrayList.get throws.
 */
package yourapp24.android.tools.alice.common.actions;

import java.util.ArrayList;

import yourapp24.b.d.listener.IntCallback;

final class AppChoiceListener implements IntCallback {

	final SearchFlow flow;
	
	/**
	 * The list is held as a raw ArrayList, so each entry is cast to String on use, matching the
	 * ArrayList<String> the constructor takes.
	 */
	private final ArrayList choices;

	private final String value;

	AppChoiceListener(final SearchFlow flowParam, final ArrayList<String> choicesParam, final String valueParam) {
		flow = flowParam;
		choices = choicesParam;
		value = valueParam;
	}

	@Override
	public final void onInt(int which) {
		
		// which indexes the choices; the chosen entry is launched and value shown as its label,
		// and a negative index cancels.
		if(which >= 0) {
			flow.showMessage((String) choices.get(which), value);
		} else {
			flow.onCancel();
		}
	}
}
