/*
 * Lifecycle whose start and stop both queue FadeOutRunnable on the UI thread, so either event
 * fades the overlay. Any later run finds the overlay already null.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.aivc.api.Lifecycle;

final class HideViewCallbacks implements Lifecycle {
    final AliceCommonActivity activity;

    HideViewCallbacks(AliceCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void start() {
        Runnable fadeOut = new FadeOutRunnable(this);
        this.activity.runOnUiThread(fadeOut);
    }

    @Override
    public final void stop() {
        this.start();
    }
}
