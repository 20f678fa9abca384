package yourapp24.android.tools.alice.common.editor;

import android.view.View;

import yourapp24.aivc.api.ResultMap;
import yourapp24.android.tools.alice.common.storage.ActivityContext;
import yourapp24.android.tools.alice.common.storage.AliceContext;

/**
 * On each click, shows the help of the result map's commands as a dialog. host must be an
 * ActivityContext or the cast fails.
 */
final class DialogClickListener implements View.OnClickListener
{
	private final AliceContext host;
	private final ResultMap holder;
	
	DialogClickListener(final AliceContext data, final ResultMap data2)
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
