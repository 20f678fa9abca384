/*
 * Fades out the activity's overlay layout and drops the reference to it. It touches views, so it
 * must run on the UI thread, which HideViewCallbacks arranges through runOnUiThread.
 */
package yourapp24.android.tools.alice.common;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class FadeOutRunnable implements Runnable {
    final HideViewCallbacks callbacks;

    FadeOutRunnable(HideViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        // The first run sets the field to null, so any later run does nothing.
        if (this.callbacks.activity.overlayLayout != null) {
            Animation animation = AnimationUtils.loadAnimation(this.callbacks.activity.activity, android.R.anim.fade_out);
            this.callbacks.activity.overlayLayout.setAnimation(animation);
            this.callbacks.activity.overlayLayout.setVisibility(View.GONE);
            this.callbacks.activity.overlayLayout = null;
        }

    }
}
