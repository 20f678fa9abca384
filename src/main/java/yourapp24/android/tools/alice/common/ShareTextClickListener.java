/*
 * Shares the string given as tag through IntentLauncher, using the Android activity held inside
 * AliceCommonActivity. It then starts that activity's backAction, so the share intent is launched
 * before the back step runs.
 */
package yourapp24.android.tools.alice.common;

import android.view.View;

import yourapp24.android.system.IntentLauncher;

final class ShareTextClickListener implements View.OnClickListener
	{
		
		final AliceCommonActivity activity;
		private final String      tag;
		
		ShareTextClickListener(final AliceCommonActivity activity,
				final String tag)
			{
				this.activity = activity;
				this.tag = tag;
			}
		
		@Override
		public final void onClick(final View view)
			{
				IntentLauncher.shareText(this.activity.activity, this.tag);
				this.activity.backAction.start();
			}
		
	}
