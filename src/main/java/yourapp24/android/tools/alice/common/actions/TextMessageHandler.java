/*
 * Action that shows a dictated text on screen. If %TEXT% already has a value it is displayed at
 * once through TextMessageListener; otherwise the user is asked for the text, and
 * TextConfirmCallback listens for the answer and feeds it to the same listener.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.input.ResultCallback;

public final class TextMessageHandler extends BaseAction
{
	@Override
	public final boolean isLocal() {
		return true;
	}

	@Override
	public final boolean handle( final AbstractService service, final MatchResult matchResult, final boolean wasLocalized, final Lifecycle callback ) {
		super.handle( service, matchResult, wasLocalized, callback );

		final Variable textVariable = matchResult.fields.findByName( "%TEXT%" );
		final ResultCallback onExecute = new TextMessageListener(this, callback);
		// The same listener serves both paths, so the display step exists only once.
		if (textVariable != null && !textVariable.isEmpty()) {
			onExecute.onResult( matchResult );
		}
		else {
			final String info = this.host.resources.randomResourceString( StringIds.askText );
			this.showMessage( info, info, new TextConfirmCallback(this, callback, onExecute) );
		}

		return true;
	}
}
