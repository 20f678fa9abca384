/*
 * Stops the given ConfigStore task, passing false, when run, so the stop can be scheduled as a
 * Runnable.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.b.settings.ConfigStore;

final class StopTaskRunnable implements Runnable
	{
		
		final AliceCommonActivity activity;
		private final ConfigStore   task;
		
		StopTaskRunnable(final AliceCommonActivity activity,
				final ConfigStore task)
			{
				this.activity = activity;
				this.task = task;
			}
		
		@Override
		public final void run()
			{
				this.task.stop(false);
			}
		
	}
