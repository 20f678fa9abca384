/*
 * Applies a stored visibility value to a view when run; ImageActivity.setViewVisibility posts it
 * to the UI thread so worker threads can change what is shown.
 */
package yourapp24.android.system.mediaplayer.images;

import android.view.View;

final class VisibilityRunnable implements Runnable {
    private final View view;
    private final int visibility;
    final ImageActivity activity;

    VisibilityRunnable(ImageActivity activity, View view, int visibility) {
        this.activity = activity;
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        view.setVisibility(visibility);
    }
}
