/*
 * Voice search button that grows with the input level and swaps its own image and the side view's
 * image with the listening state. Level and size changes are posted to a Handler bound to the
 * thread that built the view. There, SetLevelTask and SetSizeTask update the package-private
 * fields below.
 */
package yourapp24.android.tools.alice.common.buttonviews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import yourapp24.android.tools.alice.common.NotificationIcons;

public class BTAnimVoiceSearch extends BTAnimCommon {
	public BTAnimVoiceSearch(Context context) {
		super(context);
	}

	public BTAnimVoiceSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BTAnimVoiceSearch(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	float level = 0.0F;
	/**
	 * Base edge length in pixels; it stays -1 until the first SetSizeTask sets it.
	 */
	int size = -1;
	ViewGroup.LayoutParams layoutParams = null;
	Handler handler = new Handler();

	@Override
	public final void onVolumeChanged(float value) {
		SetLevelTask setLevelTask = new SetLevelTask(this,value);
		handler.post(setLevelTask);
	}

	@Override
	public final void onListeningChanged(boolean state) {
		setImageResource(state ? NotificationIcons.voiceSearchOn : NotificationIcons.voiceSearchOff);
		if (linkedView != null) {
			((ImageView)linkedView).setImageResource(state ? NotificationIcons.voiceSearchSideOn : NotificationIcons.voiceSearchSideOff);
		}
		invalidate();
	}

	public final void setSize(float value) {
		SetSizeTask setSizeTask = new SetSizeTask(this,value);
		handler.post(setSizeTask);
	}
}
