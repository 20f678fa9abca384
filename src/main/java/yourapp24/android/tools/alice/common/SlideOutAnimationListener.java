/*
 * Finishes the slide-out started by SlideOutRunnable: when the animation ends, it removes the
 * animation from the slide-out layout and hides the layout.
 */
package yourapp24.android.tools.alice.common;

import android.view.View;
import android.view.animation.Animation;

final class SlideOutAnimationListener implements Animation.AnimationListener
	{
		
		final SlideOutRunnable owner;
		
		SlideOutAnimationListener(final SlideOutRunnable outRunnable)
			{
				this.owner = outRunnable;
			}
		
		@Override
		public final void onAnimationEnd(final Animation animation)
			{
				// Clearing first drops the fill-after transform. Setting GONE afterwards keeps the
				// layout hidden and out of the layout pass.
				this.owner.owner.activity.slideOutLayout
						.clearAnimation();
				this.owner.owner.activity.slideOutLayout
						.setVisibility(View.GONE);
			}
		
		@Override
		public final void onAnimationRepeat(final Animation animation)
			{
			}
		
		@Override
		public final void onAnimationStart(final Animation animation)
			{
			}
		
	}
