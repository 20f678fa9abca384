/*
 * Applies a downloaded poster to its ImageView on the UI thread; a null bitmap leaves the view
 * unchanged.
 */
package yourapp24.android.tools.alice.common.actions;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class PosterSetter implements Runnable {

    PosterSetter(PosterLoader posterloader, Bitmap bitmap1, ImageView imageview) {
        bitmap = bitmap1;
        owner = posterloader;
        view = imageview;
    }

    @Override
    public final void run()
    {
        if(bitmap != null)
            view.setImageBitmap(bitmap);
    }

    private final Bitmap bitmap;
    final PosterLoader owner;
    private final ImageView view;
}
