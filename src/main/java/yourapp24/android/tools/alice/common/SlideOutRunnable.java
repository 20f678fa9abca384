/*
 * Hides the activity's slide-out layout if it is visible. It either slides the layout up by its
 * own height over half a second or, with animations turned off, hides it at once.
 */
package yourapp24.android.tools.alice.common;

import android.view.View;
import android.view.animation.TranslateAnimation;

import yourapp24.android.system.Preferences;

final class SlideOutRunnable implements Runnable
	{
		
		final StateListener owner;
		
		SlideOutRunnable(final StateListener listener)
			{
				this.owner = listener;
			}
		
		@Override
		public final void run()
			{
				if (this.owner.activity.slideOutLayout != null
						&& this.owner.activity.slideOutLayout.getVisibility() == View.VISIBLE)
					{
						// The "anim_active" preference defaults to on. Example: a 120 px tall
						// layout moves from a y offset of 0 to -120. Fill-after keeps it there
						// until SlideOutAnimationListener hides it.
						if (Preferences.getBoolean("anim_active", true))
							{
								final TranslateAnimation animation = new TranslateAnimation(
										0.0F,
										0.0F,
										0.0F,
										-this.owner.activity.slideOutLayout
												.getHeight());
								animation.setDuration(500L);
								animation.setFillAfter(true);
								animation.setAnimationListener(new SlideOutAnimationListener(
										this));
								this.owner.activity.slideOutLayout
										.setAnimation(animation);
								this.owner.activity.slideOutLayout
										.startAnimation(animation);
							}
						else
							{
								this.owner.activity.slideOutLayout
										.setVisibility(View.GONE);
							}
					}
				
			}
		
	}
