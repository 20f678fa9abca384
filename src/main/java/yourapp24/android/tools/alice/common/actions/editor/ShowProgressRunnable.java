/*
 * Shows a loading dialog over the host activity and stores it in the FeedLoader, whose
 * onPostExecute dismisses it.
 */
package yourapp24.android.tools.alice.common.actions.editor;

import android.app.ProgressDialog;

import yourapp24.android.tools.alice.common.StringIds2;

final class ShowProgressRunnable implements Runnable
{
	final FeedLoader owner;
	
	ShowProgressRunnable(final FeedLoader data)
	{
		this.owner = data;
	}

	@Override
	public final void run()
	{
		this.owner.progressDialog = ProgressDialog.show(this.owner.controller.host.activity, null, this.owner.controller.host.activity.getResources().getString(StringIds2.loading));
	}
}
