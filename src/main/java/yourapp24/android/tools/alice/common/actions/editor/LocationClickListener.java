package yourapp24.android.tools.alice.common.actions.editor;

import android.view.View;

import yourapp24.aivc.api.ResultMap;
import yourapp24.android.tools.alice.common.storage.ActivityContext;
import yourapp24.android.tools.alice.common.storage.AliceContext;

/**
 * On each click, resolves the result map through the session holder and requests a location. host
 * must be an ActivityContext or the cast fails.
 */
final class LocationClickListener implements View.OnClickListener
{
	private final AliceContext host;
	private final ResultMap holder;
	
	LocationClickListener(final AliceContext data, final ResultMap data2)
	{
		this.host = data;
		this.holder = data2;
	}

	@Override
    public final void onClick(final View arg0)
    {
    	((ActivityContext)this.host).setDialog(this.host.sessionHolder.showRemindersHelp(this.holder, true));
    }
}
