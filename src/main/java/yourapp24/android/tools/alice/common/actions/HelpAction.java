package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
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
	public final boolean handle(AbstractService host, MatchResult request, boolean silent, Lifecycle callback)
	{
		super.handle(host, request, silent, callback);
		
		// Inflates the help layout; the listener fills and shows it. Always returns true.
		inflateLayout(LayoutIds.help, null, new ShowTextListener(this));

		return true;
	}
}
