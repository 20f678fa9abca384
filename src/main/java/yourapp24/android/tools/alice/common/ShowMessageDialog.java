/*
 * Builds and shows an alert dialog for a push message and registers the shown dialog with the
 * activity. OK is always present; Cancel is added only for SHOW_ALERT_OK_CANCEL messages.
 */
package yourapp24.android.tools.alice.common;

import android.app.AlertDialog;

import yourapp24.aivc.api.MessageType;
import yourapp24.aivc.api.PushMessage;

final class ShowMessageDialog implements Runnable
	{
		
		final AliceCommonActivity activity;
		private final PushMessage message;
		
		ShowMessageDialog(final AliceCommonActivity activity,
				final PushMessage message)
			{
				this.activity = activity;
				this.message = message;
			}
		
		@Override
		public final void run()
			{
				final AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
				builder.setTitle(message.getTitle());
				builder.setMessage(message.getMessage());
				// Being cancelable lets the back key close the dialog without either button
				// listener running, so neither callback URL is called in that case.
				builder.setCancelable(true);
				builder.setPositiveButton(activity.getResources().getString(
						android.R.string.ok), new PositiveClickListener(this, message));
				
				if (message.getType() == MessageType.SHOW_ALERT_OK_CANCEL)
					{
						builder.setNegativeButton(activity.getResources().getString(
								android.R.string.cancel),
								new NegativeClickListener(this, message));
					}
				
				AlertDialog dialog = builder.create();
				dialog.show();
				activity.registerDialog(dialog);
			}
		
	}
