/*
 * Switches the activity's root background to the current template's default or alternate drawable,
 * depending on the mode. It touches the view only when the resource differs from the last one
 * applied.
 */
package yourapp24.android.tools.alice.common;

final class BackgroundUpdateRunnable implements Runnable
	{
		
		final AliceCommonActivity activity;
		private final int         mode;
		
		BackgroundUpdateRunnable(final AliceCommonActivity activity,
				final int mode)
			{
				this.activity = activity;
				this.mode = mode;
			}
		
		@Override
		public final void run()
			{
				// Starting from pendingIndex means a null template list or an out-of-range
				// templateIndex leaves the background unchanged.
				int index = this.activity.pendingIndex;
				if (this.activity.templates != null
						&& this.activity.templateIndex >= 0
						&& this.activity.templateIndex < this.activity.templates.length)
					{
						switch (this.mode)
							{
							case 0:
							case 2:
							case 6:
								index = this.activity.templates[this.activity.templateIndex].defaultBackground;
								break;
							
							default:
								index = this.activity.templates[this.activity.templateIndex].alternateBackground;
							}
					}
				
				// Example: with pendingIndex 5, mode 1 and alternate 7, resource 7 is set and
				// stored. A second run with the same mode then does nothing.
				if (index != this.activity.pendingIndex)
					{
						this.activity.rootLayout
								.setBackgroundResource(index);
						this.activity.pendingIndex = index;
					}
				
			}
		
	}
