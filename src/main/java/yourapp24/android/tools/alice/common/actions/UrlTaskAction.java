/*
 * Starts a FeedLoader for the %URL% value, with %TEXT% as the input and %PRINT_TEXT% as the new
 * input.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.tools.alice.common.actions.editor.FeedLoader;

public final class UrlTaskAction extends BaseAction {

	@Override
	public boolean isLocal() {
		return false;
	}

	@Override
	public boolean handle(final AbstractService service, final MatchResult result, final boolean silent, final Lifecycle callback) {
		super.handle(service, result, silent, callback);
		
		final String url = request.fields.findByName("%URL%")
				.getValue(true);

		String input = null;
		String newInput = null;

		Variable e0 = request.fields.findByName("%TEXT%");
		if (e0 != null) {
			input = e0.getValue(true);
		}

		// Without %PRINT_TEXT%, the new input equals the input, for example both "news"; with
		// neither variable present, both are null.
		Variable e1 = request.fields.findByName("%PRINT_TEXT%");
		if (e1 != null) {
			newInput = e1.getValue(true);
		} else
			newInput = input;

		new FeedLoader(this, url, input, newInput).execute();
		
		return true;
	}
	
}
