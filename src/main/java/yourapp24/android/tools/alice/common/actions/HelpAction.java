package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.aiml.MatchResult;
import yourapp24.base.engine.runtime.Devices;
import yourapp24.aivc.api.Lifecycle;

// Shows the help layout
public final class HelpAction extends BaseAction
{
	@Override
	final public boolean isLocal()
	{
		return false;
	}
	
	@Override
	public final boolean handle(Devices host, MatchResult request, boolean silent, Lifecycle callback)
	{
		super.handle(host, request, silent, callback);
		
		// Passes a layout id instead of text and no speech output. The listener is bound to this
		// action. Always returns true.
		showMessage(LayoutIds.help, null, new ShowTextListener(this));

		return true;
	}
}
