/*
 * Animation listener that hides the activity's slide-out layout once the animation ends; the start
 * and repeat callbacks do nothing.
 */
package yourapp24.android.tools.alice.common;

import android.view.View;
import android.view.animation.Animation;

final class FadeOutListener implements Animation.AnimationListener {
    final AliceCommonActivity activity;

    FadeOutListener(AliceCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The animation is detached before the view is set to GONE.
        this.activity.slideOutLayout.clearAnimation();
        this.activity.slideOutLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
