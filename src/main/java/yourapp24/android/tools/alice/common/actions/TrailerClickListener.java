package yourapp24.android.tools.alice.common.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Plays the film's trailer: the YouTube video whose id TMDB gives as the trailer source.
 */
final class TrailerClickListener implements View.OnClickListener
{
    final FilmDetailsView owner;
    private final String url;

    TrailerClickListener(FilmDetailsView view, String trailerUrl)
    {
        owner = view;
        url = trailerUrl;
    }

    @Override
    public final void onClick(View view)
    {
        owner.owner.host.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + url)));
    }
}
