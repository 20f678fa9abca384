/*
 * Makes the trailer icon visible; FilmDetailsView posts it with runOnUiThread only when the film
 * has a non-empty trailer URL.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.ImageView;

final class ShowImageRunnable implements Runnable
{

    ShowImageRunnable(FilmDetailsView filmdetailsview, ImageView imageview)
    {
        owner = filmdetailsview;
        view = imageview;
    }

    @Override
    public final void run()
    {
        view.setVisibility(View.VISIBLE);
    }

    private final ImageView view;
    final FilmDetailsView owner;
}
