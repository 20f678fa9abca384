package yourapp24.android.tools.alice.common.buttonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import yourapp24.android.system.speech.ViewEventListener;

/**
 * Base for button views that keep two helper views handed in by ButtonPagerAdapter.bindButton.
 */
public abstract class BTAnimCommon extends ImageView implements ViewEventListener {
	protected View linkedView;
	protected View visibilityView;

	public BTAnimCommon(Context context) {
		super(context);
	}

	public BTAnimCommon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BTAnimCommon(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final void setProgressView(View view) {
		// The view passed as progress view is the one shown or hidden by onBusyChanged.
		visibilityView = view;
	}

	@Override
	public final void setSideView(View view) {
		// The view passed as side view is stored as linkedView, which subclasses use as the side
		// image.
		linkedView = view;
	}

	@Override
	public final void onBusyChanged(boolean busy) {
		if (visibilityView != null) {
			// INVISIBLE keeps the layout space, so the surrounding layout does not shift.
			visibilityView.setVisibility(busy ? View.VISIBLE : View.INVISIBLE);
		}
	}

}
