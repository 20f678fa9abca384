/*
 * Action for free-text commands: the %TEXT% value, with every space removed, is tried as a URL to
 * open in an app, e.g. spoken a b . c becomes ab.c. If the text is empty or cannot be opened, the
 * raw input is passed on with sendText instead.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aiml.MatchResult;
import yourapp24.android.system.IntentLauncher;

public final class TextCommandHandler extends BaseAction
{
	public TextCommandHandler() {
		super();
	}

	@Override
	public final boolean isLocal() {
		// Reported as not local, unlike the message handlers.
		return false;
	}

	@Override
	public final boolean handle( final AbstractService service, final MatchResult matchResult, final boolean wasLocalized, final Lifecycle callback ) {
		super.handle( service, matchResult, wasLocalized, callback );

		final String textContent = matchResult.fields.findByName( "%TEXT%" ).getValue( true );
		boolean behaved = false;
		if ( textContent != null && !textContent.equals("") ) {
			final TextCommandCallback urlListener = new TextCommandCallback(this);
			behaved = IntentLauncher.openUrlInApp( textContent.replace( " ", "" ),
					this.host.activity, this.host.activityResults, urlListener );
		}

		if (!behaved) {
			this.sendText( matchResult.input );
		}
		return true;
	}
}
