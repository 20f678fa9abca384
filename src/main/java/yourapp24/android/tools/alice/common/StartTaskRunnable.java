/*
 * Starts a ConfigStore input request in the activity's locale and routes results and errors to a
 * ChoiceListener. The language is set before the request so that it applies to it.
 */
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
				this.task.setLanguage(this.activity.localeTag);
				this.task.requestInput(new ChoiceListener(this));
			}
		
	}
