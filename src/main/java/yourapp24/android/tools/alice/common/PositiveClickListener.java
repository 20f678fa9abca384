/*
 * Handles the OK button of a message dialog by running PositiveActionRunnable on a fresh thread,
 * which keeps the browser launch and callback request off the dialog's thread. The dialog is
 * dismissed immediately.
 */
package yourapp24.android.tools.alice.common;

import android.content.DialogInterface;

import yourapp24.aivc.api.PushMessage;

final class PositiveClickListener implements DialogInterface.OnClickListener
	{
		
		final ShowMessageDialog parent;
		private final PushMessage message;
		
		PositiveClickListener(final ShowMessageDialog parent,
				final PushMessage message)
			{
				this.parent = parent;
				this.message = message;
			}
		
		@Override
		public final void onClick(final DialogInterface dialog, final int which)
			{
				(new Thread(new PositiveActionRunnable(this, this.message)))
						.start();
				dialog.dismiss();
			}
		
	}
