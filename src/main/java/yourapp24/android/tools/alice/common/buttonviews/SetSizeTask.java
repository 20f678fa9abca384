/*
 * Resizes the voice search button around a base size. The base is the side view's measured height,
 * or 100 when there is no side view. From level 10 upward the loud side image is shown.
 */
package yourapp24.android.tools.alice.common.buttonviews;

import android.widget.ImageView;

import yourapp24.android.tools.alice.common.NotificationIcons;

final class SetSizeTask implements Runnable {
	final BTAnimVoiceSearch owner;

	SetSizeTask(BTAnimVoiceSearch owner, float value) {
		this.owner = owner;
        this.value = value;
	}

	private final float value;
	
	@Override
	public final void run() {
		try {
			if (owner.layoutParams == null) {
				owner.layoutParams = owner.getLayoutParams();
			}
			if (owner.linkedView != null) {
				if (owner.size == -1) {
					owner.size = owner.linkedView.getMeasuredHeight();
				}
				if (this.value >= 10.0F) {
					((ImageView)owner.linkedView).setImageResource(NotificationIcons.voiceSearchSideLoud);
				}
			} else {
				owner.size = 100;
			}
			// A negative level resets the button to the base size. Otherwise level 5 on a base of
			// 80 gives 80*1.2+5*3 = 111 pixels per side.
			if (this.value < 0.0F) {
				owner.layoutParams.height = owner.size;
				owner.layoutParams.width = owner.size;
			} else {
				owner.layoutParams.height = (int) (owner.size*1.2 + this.value*3.0F);
				owner.layoutParams.width = (int) (owner.size*1.2 + this.value*3.0F);
			}
			owner.setLayoutParams(owner.layoutParams);
			owner.invalidate();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}
}
