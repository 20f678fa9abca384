/*
 * Sets the activity's message text when run; showMessage posts it with runOnUiThread so the view
 * is only touched on the UI thread.
 */
package yourapp24.android.system.mediaplayer.images;

final class TextRunnable implements Runnable {
    final ImageActivity activity;
    private final String text;

    TextRunnable(ImageActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        activity.mMessage.setText(text);
    }
}
