package yourapp24.android.tools.alice.common;

import yourapp24.b.settings.ConfigStore;

final class StartTaskRunnable implements Runnable
	{
		
		final AliceCommonActivity activity;
		private final ConfigStore   task;
		
		StartTaskRunnable(final AliceCommonActivity activity,
				final ConfigStore task)
			{
				this.activity = activity;
				this.task = task;
			}
		
		@Override
		public final void run()
			{
				this.task.setKey(this.activity.localeTag);
				this.task.setListener(new ChoiceListener(this));
			}
		
	}
