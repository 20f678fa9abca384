/*
 * Runs on the background thread started by FilmDetailsView. It downloads the poster from
 * MovieApi.largePosterUrl followed by the film's posterPath, then posts a PosterSetter so the
 * ImageView is changed only on the UI thread.
 */
package yourapp24.android.tools.alice.common.actions;

import android.graphics.Bitmap;
import android.widget.ImageView;

import yourapp24.android.system.image.ImageLoader;
import yourapp24.remote.FilmInfo;
import yourapp24.remote.MovieApi;

final class PosterLoader implements Runnable {

    PosterLoader(FilmDetailsView filmdetailsview, FilmInfo filminfo, ImageView imageview) {
        film = filminfo;
        owner = filmdetailsview;
        view = imageview;
    }

    @Override
    public final void run() {
        // Any Throwable from the fetch or the post is swallowed, and the poster view then keeps
        // its layout image.
        try {
            Bitmap bitmap = ImageLoader.fetchBitmap((new StringBuilder()).append(MovieApi.largePosterUrl).append(film.posterPath).toString());
            owner.owner.host.activity.runOnUiThread(new PosterSetter(this, bitmap, view));
        } catch(Throwable e) {
        }
    }

    private final FilmInfo film;
    final FilmDetailsView owner;
    private final ImageView view;
}
