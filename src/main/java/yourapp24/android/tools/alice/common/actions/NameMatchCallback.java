/*
 * Receives the answer to the %NAME% listen started by FetchCallback: merges the matched fields
 * into the redial request and runs the command's handle again with the same arguments; a cancel
 * stops its callback.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.input.ResultCallback;
import yourapp24.aiml.MatchResult;

final class NameMatchCallback implements ResultCallback
{
	final FetchCallback owner;
	
	NameMatchCallback(FetchCallback owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onResult(MatchResult result)
	{
		owner.owner.owner.request.fields.resolveAll(result.fields, true);
		owner.owner.owner.handle(owner.owner.owner.host,
				owner.owner.owner.request, owner.owner.owner.silent, owner.owner.owner.callback);
	}

	@Override
	public final void onCancel()
	{
		if (owner.owner.owner.callback != null) owner.owner.owner.callback.stop();
	}
}
