/*
 * Worker-thread task for the Cancel button of a message dialog. It calls the message's cancel
 * callback URL, if there is one, and discards the response.
 */
package yourapp24.android.tools.alice.common;

import java.io.IOException;

import yourapp24.aivc.api.PushMessage;
import yourapp24.network.HttpHelper;

final class NegativeActionRunnable implements Runnable
	{
		
		final NegativeClickListener parent;
		private final PushMessage message;
		
		NegativeActionRunnable(final NegativeClickListener parent,
				final PushMessage message)
			{
				this.parent = parent;
				this.message = message;
			}
		
		@Override
		public final void run()
			{
				
				try
					{
						// Network failures are swallowed, so the dialog flow never learns whether
						// the callback got through.
						if (this.message.getCallbackUrlCancel() != null)
							{
								HttpHelper.fetchText(
										this.message
												.getCallbackUrlCancel(), (Integer) null);
							}
					}
				catch (IOException ignored)
					{
						;
					}
				
			}
		
	}
