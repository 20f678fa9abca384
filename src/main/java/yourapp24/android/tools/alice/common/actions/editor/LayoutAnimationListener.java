/*
 * Makes the web panel visible as soon as its slide-in animation starts, so the panel is seen while
 * it moves. The end and repeat callbacks do nothing.
 */
package yourapp24.android.tools.alice.common.actions.editor;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

final class LayoutAnimationListener implements Animation.AnimationListener
{
	final WebPageOpener owner;
	private final RelativeLayout layout;
	
	LayoutAnimationListener(final WebPageOpener data, final RelativeLayout data2)
	{
		this.owner = data;
		this.layout = data2;
	}

	@Override
	public final void onAnimationEnd(final Animation animation)
	{
		// not used
	}

	@Override
	public final void onAnimationRepeat(final Animation animation)
	{
		// not used
	}

	@Override
	public final void onAnimationStart(final Animation animation)
	{
		this.layout.setVisibility(View.VISIBLE);
	}
}
