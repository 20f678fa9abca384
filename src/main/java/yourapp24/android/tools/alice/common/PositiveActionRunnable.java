/*
 * Worker-thread task for the OK button of a message dialog. It opens the message's content URL in
 * a browser when one is set, then calls the OK callback URL.
 */
package yourapp24.android.tools.alice.common;

import java.io.IOException;

import yourapp24.aivc.api.PushMessage;
import yourapp24.android.system.IntentLauncher;
import yourapp24.network.HttpHelper;

final class PositiveActionRunnable implements Runnable
	{
		
		final PositiveClickListener parent;
		private final PushMessage message;
		
		PositiveActionRunnable(final PositiveClickListener parent,
				final PushMessage message)
			{
				this.parent = parent;
				this.message = message;
			}
		
		@Override
		public final void run()
			{
				if (message.contentUrl != null)
					{
						(new IntentLauncher(
								parent.parent.activity.activity))
								.openInBrowser(message.contentUrl);
					}
				
				// The callback runs after the browser launch, whether or not a content URL
				// existed. Its response is discarded and IOException is ignored.
				try
					{
						if (message.getCallbackUrlOk() != null)
							{
								HttpHelper.fetchText(
										message.getCallbackUrlOk(),
										(Integer) null);
							}
					}
				catch (IOException ignored)
					{
						;
					}
				
			}
		
	}
