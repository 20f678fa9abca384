/*
 * Fills a film list screen once its view exists. It picks a title and message by the owner's
 * filmType, builds one row per FilmInfo or FilmCredit entry, adds paging, shows the screen and
 * then starts loading posters. Movie rows open details through ItemClickListener and credit rows
 * through DetailClickListener, both by list position. Each row is followed by a pager page layout,
 * and PosterLoadTask relies on that two-children-per-entry layout to map child index i to poster i
 * / 2.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.ResStringIds;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.input.Pager;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.aivc.api.DateTimeSpeech;
import yourapp24.remote.FilmCredit;
import yourapp24.remote.FilmInfo;
import yourapp24.remote.MediaItem;

final class FilmListBinder implements ViewCallback
{
    private final ArrayList films;
    final FilmAction host;
    /**
     * Used only to fill the title of the film_from_person list.
     */
    private final String personName;
    

    FilmListBinder(FilmAction filmAction, ArrayList list, String name)
    {
        host = filmAction;
        films = list;
        personName = name;
    }

    @Override
    public final void onViewReady(View view) {
        int count = films.size();
        TextView titleView = (TextView)view.findViewById(ViewIds.filmListTitle);

        // A filmType outside the four known values leaves the title untouched and the message
        // empty.
        String message = "";
        String speech = null;

        if ((host.filmType != null) && (host.filmType.equals("film_top_rated"))){
            titleView.setText(host.host.activity.getResources().getString(ResStringIds.topRatedTitle));
            message = host.host.activity.getResources().getString(ResStringIds.topRatedMessage);
        }
        if ((host.filmType != null) && (host.filmType.equals("film_now_playing"))){
            titleView.setText(host.host.activity.getResources().getString(ResStringIds.nowPlayingTitle));
            message = host.host.activity.getResources().getString(ResStringIds.nowPlayingMessage);
        }
        // Only this case sets speech, so the other lists show their message without speaking it.
        if ((host.filmType != null) && (host.filmType.equals("film_from_person")))
        {
        	titleView.setText(String.format(host.host.resources.randomResourceString(StringIds.filmsFromPersonTitle), new Object[] { personName }));
            message = host.host.activity.getResources().getString(ResStringIds.filmsFromPersonMessage);
            speech = message;
        }
        if ((host.filmType != null) && (host.filmType.equals("film_upcoming")))
        {
        	titleView.setText(host.host.activity.getResources().getString(ResStringIds.upcomingTitle));
            message = host.host.activity.getResources().getString(ResStringIds.upcomingMessage);
        }

        host.showMessage(message, speech, host.callback);

        LinearLayout listLayout = (LinearLayout)view.findViewById(ViewIds.filmList);

        // The pager is sized by the total entry count, including entries of neither supported
        // type.
        Pager pager = new Pager(host.host.activity, count);

        for (int j = 0; j < count; j++)
        {
            Object item = (MediaItem)films.get(j);
            
            if ((item instanceof FilmInfo))
            {
                FilmInfo film = (FilmInfo)item;
                LinearLayout filmLayout = (LinearLayout)host.host.activity.getLayoutInflater().inflate(LayoutIds.filmItem, null);
                
                TextView titleText = (TextView)filmLayout.findViewById(ViewIds.itemTitle);
                TextView dateText = (TextView)filmLayout.findViewById(ViewIds.itemDate);
                TextView ratingText = (TextView)filmLayout.findViewById(ViewIds.itemRating);
                
                titleText.setText(film.title);
                
                // Dates are formatted with the host's current key; a null or empty result hides
                // the whole date row with GONE, which removes its space.
                String date = DateTimeSpeech.formatDateString(film.releaseDate, host.host.currentKey);
            
                if ((date != null) && (!date.equals("")))
                    dateText.setText(date);
                else
                    filmLayout.findViewById(ViewIds.itemDateRow).setVisibility(View.GONE);
                
                // With votes, for example rating 7.5 and 120 votes, the text reads "7.5 / 10
                // (120)"; with zero votes the row becomes INVISIBLE, so unlike the hidden date row
                // it keeps its space.
                if (film.voteCount != 0)
                	ratingText.setText(film.rating + " / 10 (" + film.voteCount + ")");
                else
                    filmLayout.findViewById(ViewIds.itemRatingRow).setVisibility(View.INVISIBLE);

                // The listener keeps the list and the index j, not the item, and reads the item
                // only when clicked.
                filmLayout.setOnClickListener(new ItemClickListener(this, films, j));
                
                listLayout.addView(filmLayout);
                
                listLayout.addView(pager.createPageLayout());
            }
            else if ((item instanceof FilmCredit))
            {
                FilmCredit credit = (FilmCredit)item;
                
                LinearLayout creditLayout = (LinearLayout)host.host.activity.getLayoutInflater().inflate(LayoutIds.creditItem, null);
                
                TextView titleText = (TextView)creditLayout.findViewById(ViewIds.itemTitle);
                TextView dateText = (TextView)creditLayout.findViewById(ViewIds.itemDate);
                TextView detailText = (TextView)creditLayout.findViewById(ViewIds.itemDetail);
                TextView extraText = (TextView)creditLayout.findViewById(ViewIds.itemExtra);
                
                titleText.setText(credit.title);
                
                String date = DateTimeSpeech.formatDateString(credit.releaseDate, host.host.currentKey);
                if ((date != null) && (!date.equals("")))
                    dateText.setText(date);
                else
                    creditLayout.findViewById(ViewIds.itemDateRow).setVisibility(View.GONE);
                
                String extra = credit.character;
                // Character and job are checked against the literal string "null" as well as Java
                // null before their rows are hidden.
                if ((extra != null) && (!extra.equals("null")))
                	extraText.setText(extra);
                else
                    creditLayout.findViewById(ViewIds.itemExtraRow).setVisibility(View.GONE);
               
                String detail = credit.job;
                if ((detail != null) && (!detail.equals("null")))
                    detailText.setText(detail);
                else
                    creditLayout.findViewById(ViewIds.itemDetailRow).setVisibility(View.GONE);

                creditLayout.setOnClickListener(new DetailClickListener(this, films, j));
                
                listLayout.addView(creditLayout);
                listLayout.addView(pager.createPageLayout());
            }
        }
        // The pager button goes after all rows; the pager gets its layout only now, when every row
        // exists, and then sets which rows are visible.
        listLayout.addView(pager.createButton());
        pager.layout = listLayout;
        pager.updatePageVisibility();
        ViewAnimation animation = new ViewAnimation(view, host.host.inAnimation);
        host.host.ui.showScreen(animation);

        // Poster paths are taken for every entry in list order, including entries for which no row
        // was built.
        String[] posterPaths = new String[films.size()];
        for (int n = 0; n < films.size(); n++)
            posterPaths[n] = ((MediaItem)films.get(n)).posterPath;

        // PosterLoadStarter is posted to the UI thread because it starts an AsyncTask, which
        // Android requires to be executed from that thread.
        host.host.activity.runOnUiThread(new PosterLoadStarter(this, posterPaths, listLayout));
    }
}
