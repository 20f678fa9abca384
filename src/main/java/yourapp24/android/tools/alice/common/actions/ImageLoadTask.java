/*
 * Downloads a bitmap from a URL off the UI thread and keeps it in the bitmap field. It then posts
 * an ImageUpdater that either shows the image or hides its container.
 */
package yourapp24.android.tools.alice.common.actions;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import java.io.InputStream;
import java.net.URL;

public final class ImageLoadTask
        extends AsyncTask {
    final SourceAction owner;
    /**
     * Stays null unless decoding succeeds; ImageUpdater chooses its branch on this value.
     */
    Bitmap bitmap = null;
    String url;
    View view;

    public ImageLoadTask(SourceAction owner, String url, View view) {
        this.owner = owner;
        this.url = url;
        this.view = view;
    }

    // A failed download leaves the bitmap null, which hides the image area later
    private String loadBitmap() {
        // When there is no view there is nothing to update, so no download is made and the bitmap
        // stays null.
        if (this.view != null) {
            try {
                InputStream inputStream = new URL(this.url).openStream();
                this.bitmap = BitmapFactory.decodeStream(inputStream);
            }
            catch (Throwable ignored) {}
        }
        // The result is always null: the bitmap is passed on through the field, not through the
        // return value.
        return null;
    }

    @Override
    protected final Object doInBackground(Object ... params) {
        return this.loadBitmap();
    }

    @Override
    protected final void onPostExecute(Object object) {
        super.onPostExecute((String)object);
        // ImageUpdater reads bitmap and view from this task once the background work has finished.
        this.owner.host.activity.runOnUiThread(new ImageUpdater(this));
    }
}
