/*
 * Displays and speaks a %TEXT% result after spacing out its letters with StringUtils.spaceLetters.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.PatternValue;
import yourapp24.aiml.Variable;
import yourapp24.android.tools.alice.common.input.ResultCallback;
import yourapp24.util.StringUtils;

final class TextMessageListener implements ResultCallback
{
	final TextMessageHandler outer;
	private final Lifecycle callback;

	TextMessageListener( final TextMessageHandler handler, final Lifecycle nextCallback ) {
		super();
		this.outer = handler;
		this.callback = nextCallback;
	}

	@Override
	public final void onResult( final MatchResult matchResult ) {
		final Variable textVariable = matchResult.fields.findByName( "%TEXT%" );
		if (textVariable != null && !textVariable.isEmpty()) {
			String displayText = textVariable.value;

			// An empty value falls back to the text of the first child pattern, so the variable
			// must have at least one child here.
			if (displayText == null || displayText.equals("")) {
				displayText = ( ( PatternValue ) textVariable.children.get(0)
						).text;
			}

			// When %TEXT% is missing or empty, or no text is found, nothing is shown and the
			// callback is not called.
			if (displayText != null) {
				displayText = StringUtils.spaceLetters( displayText );
				this.outer.showMessage( displayText, displayText, this.callback );
			}
		}
	}

	@Override
	public final void onCancel() {
		if ( this.callback != null ) {
			this.callback.stop();
		}
	}
}
