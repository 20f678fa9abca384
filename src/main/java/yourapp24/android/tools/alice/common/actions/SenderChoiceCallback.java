/*
 * Lifecycle that, once the unread count has been spoken, asks the user to pick one of the titles
 * and hands the pick to ChoiceSelectedListener, which maps it into the allowed keys; stop ends the
 * handler's callback.
 */
package yourapp24.android.tools.alice.common.actions;

import java.util.ArrayList;

import yourapp24.aivc.api.Lifecycle;

final class SenderChoiceCallback implements Lifecycle
{
	final MessageQueryHandler outer;
	private final ArrayList texts;
	private final String[] keys;
	private final ArrayList matchedKeys;

	SenderChoiceCallback( final MessageQueryHandler handler, final ArrayList titles, final String[] allKeys, final ArrayList allowedKeys ) {
		super();
		this.outer = handler;
		this.texts = titles;
		this.keys = allKeys;
		this.matchedKeys = allowedKeys;
	}

	@Override
	public final void start() {
		this.outer.host.choices.askChoice( this.texts, new ChoiceSelectedListener(this, this.keys, this.matchedKeys) );
	}

	@Override
	public final void stop() {
		if ( this.outer.callback != null ) {
			this.outer.callback.stop();
		}
	}
}
