/*
 * Broadcast receiver that takes the PushMessage stored under the "msg" extra and hands it to the
 * activity's handleMessage.
 */
package yourapp24.android.tools.alice.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import yourapp24.aivc.api.PushMessage;

final class MessageReceiver extends BroadcastReceiver
	{
		
		final AliceCommonActivity activity;
		
		MessageReceiver(final AliceCommonActivity activity)
			{
				super();
				this.activity = activity;
			}
		
		@Override
		public final void onReceive(final Context context, final Intent intent)
			{
				// A missing extra yields null, which is passed on unchanged. An extra of another
				// type fails the cast.
				final PushMessage message = (PushMessage) intent
						.getSerializableExtra("msg");
				this.activity.handleMessage(message);
			}
		
	}
