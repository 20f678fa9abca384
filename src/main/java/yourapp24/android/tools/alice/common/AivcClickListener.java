/*
 * Copies the tag given at construction to the clipboard when a view is clicked, confirms with a
 * short toast, and then starts the activity's back action.
 */
package yourapp24.android.tools.alice.common;

import android.view.View;
import android.widget.Toast;

import yourapp24.android.system.ClipboardHelper;

final class AivcClickListener implements View.OnClickListener
	{
		
		final AliceCommonActivity activity;
		private final String      tag;
		
		AivcClickListener(final AliceCommonActivity activity,
				final String tag)
			{
				this.activity = activity;
				this.tag = tag;
			}
		
		@Override
		public final void onClick(final View view)
			{
				ClipboardHelper.copyToClipboard(
						this.activity.activity, "AIVC", this.tag);
				Toast.makeText(
						this.activity.activity,
						StringIds2.copiedToClipboard, 0).show();
				// The back action starts only after the copy and the toast, so the confirmation is
				// already queued when the activity moves on.
				this.activity.backAction.start();
			}
		
	}
