/*
 * Image button whose transparency follows the input level: each reading becomes an alpha value,
 * applied at once through a zero-length animation. A change of listening state swaps the on or off
 * image and resets the fade.
 */
package yourapp24.android.tools.alice.common.buttonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;

import yourapp24.android.tools.alice.common.NotificationIcons;

/**
 * Image button whose transparency follows the input level and whose image follows the listening state.
 */
public class BTAnim extends BTAnimCommon {
	public BTAnim(Context context) {
		super(context);
	}

	public BTAnim(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BTAnim(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	private float level;
	
	@Override
    public final void onVolumeChanged(float pegelWert) {
		// Alpha drops by 9/255 per level unit: level 0 gives 1.0, level 10 gives 165/255 (about
		// 0.65), and level 28.3 reaches 0.
		float f1 = (float) (255 - pegelWert * 9)/ 255;
        if (level != f1) {
            AlphaAnimation animation = new AlphaAnimation(this.level, f1);
            animation.setDuration(0L);
            // Without fill-after the view would snap back to full opacity as soon as the
            // zero-length animation ends.
            animation.setFillAfter(true);
            startAnimation(animation);
            this.level = f1;
		}
	}

	@Override
	public final void onListeningChanged(boolean state) {
		setImageResource(state ? NotificationIcons.btAnimOn : NotificationIcons.btAnimOff);
		onVolumeChanged(1.0F);
		invalidate();
	}

}
