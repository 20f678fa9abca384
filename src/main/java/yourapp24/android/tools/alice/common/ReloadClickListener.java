/*
 * Click handler that runs the activity's speech input again with the stored tag, passing false and
 * the input-done action, and then starts the back action.
 */
package yourapp24.android.tools.alice.common;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener
	{
		
		final AliceCommonActivity activity;
		private final String      tag;
		
		ReloadClickListener(final AliceCommonActivity activity,
				final String tag)
			{
				this.activity = activity;
				this.tag = tag;
			}
		
		@Override
		public final void onClick(final View v)
			{
				this.activity.startSpeechInput(this.tag, false,
						this.activity.inputDoneAction);
				this.activity.backAction.start();
			}
		
	}
