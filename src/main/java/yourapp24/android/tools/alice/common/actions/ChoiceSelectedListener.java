/*
 * Maps the index the user picks from the sender list back to a message key and opens that entry's
 * reply flow; an index outside the allowed keys resumes the handler's callback instead.
 */
package yourapp24.android.tools.alice.common.actions;

import java.util.ArrayList;

import yourapp24.b.d.listener.IntCallback;

final class ChoiceSelectedListener implements IntCallback
{
	final SenderChoiceCallback outer;
	private final String[] keys;
	private final ArrayList matchedKeys;

	ChoiceSelectedListener( final SenderChoiceCallback choiceCallback, final String[] allKeys, final ArrayList allowedKeys ) {
		super();
		this.outer = choiceCallback;
		this.keys = allKeys;
		this.matchedKeys = allowedKeys;
	}

	@Override
	public final void onInt(final int selection) {
		// Index i matches title i because both lists are filled together; e.g. selection 1 with
		// allowed keys [k3, k7] replies to k7, while -1 takes the else branch.
		if (selection >= 0 && selection < this.matchedKeys.size()) {
			this.outer.outer.replyToEntry( ( String ) this.matchedKeys.get( selection ), this.outer.outer.callback );
		}
		else if ( this.outer.outer.callback != null ) {
			this.outer.outer.callback.start();
		}
	}
}
