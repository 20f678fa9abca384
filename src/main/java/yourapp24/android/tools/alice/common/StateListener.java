/*
 * Lifecycle callback whose start posts a SlideOutRunnable to the UI thread, so the slide-out
 * layout can be hidden from any thread. Its stop does nothing.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.aivc.api.Lifecycle;

final class StateListener implements Lifecycle
	{
		
		final AliceCommonActivity activity;
		
		StateListener(final AliceCommonActivity activity)
			{
				this.activity = activity;
			}
		
		@Override
		public final void start()
			{
				final SlideOutRunnable r = new SlideOutRunnable(this);
				this.activity.runOnUiThread(r);
			}
		
		@Override
		public final void stop()
			{
			}
		
	}
