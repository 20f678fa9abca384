/*
 * Relays one spoken answer to RequestFormHandler. A non-empty input is capitalized and shown on
 * screen, then the whole request goes to onResult; cancelling stops the owner's callback.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.input.ResultCallback;
import yourapp24.android.tools.alice.common.storage.ResourceStringProvider;
import yourapp24.aiml.MatchResult;

final class ResponseHandler implements ResultCallback {
	final RequestFormHandler parent;
	
	private final RequestFormHandler requestHandler;
	
	ResponseHandler(RequestFormHandler parent, RequestFormHandler requestHandler) {
		this.parent = parent;
		this.requestHandler = requestHandler;
	}

	@Override
	public final void onResult(MatchResult request) {
		String response = request.input == null || request.input.equals("")? null : request.input;
		
		if (response != null) {
			response = ResourceStringProvider.capitalize(response);
			
			// say response
			parent.owner.host.ui.showMessage(response);
		}
		
		// The request is forwarded even when the input was empty, so the form handler decides
		// whether to ask again.
		requestHandler.onResult(request);
	}

	@Override
	public final void onCancel() {
		if (parent.owner.callback != null)
			parent.owner.callback.stop();
	}
}
