/*
 * Fills the film details layout from one FilmInfo. It then either wraps the layout in a dialog or
 * shows it as a screen, with a reply chosen by the owner's filmType. The poster loads on a
 * separate thread through PosterLoader and PosterSetter, and the trailer icon is shown through
 * ShowImageRunnable on the UI thread. The director name and the runtime split worked out while
 * filling the view are reused when choosing the reply, so the filling steps must come first.
 */
package yourapp24.android.tools.alice.common.actions;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.tools.alice.common.AndroidStringIds;
import yourapp24.android.tools.alice.common.ColorIds;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.remote.CastMember;
import yourapp24.remote.CrewMember;
import yourapp24.remote.FilmInfo;

final class FilmDetailsView implements ViewCallback
{

    FilmDetailsView(FilmAction filmaction, FilmInfo filminfo, boolean flag)
    {
        film = filminfo;
        owner = filmaction;
        showAsDialog = flag;
    }

    @Override
    public final void onViewReady(View view)
    {
        ImageView imageview = (ImageView)view.findViewById(ViewIds.filmPoster);
        ImageView imageview1 = (ImageView)view.findViewById(ViewIds.trailerIcon);
        TextView textview = (TextView)view.findViewById(ViewIds.filmTagline);
        TextView textview1 = (TextView)view.findViewById(ViewIds.filmTitle);
        TextView textview2 = (TextView)view.findViewById(ViewIds.filmDirector);
        TextView textview3 = (TextView)view.findViewById(ViewIds.filmOverview);
        TextView textview4 = (TextView)view.findViewById(ViewIds.filmRating);
        TextView textview5 = (TextView)view.findViewById(ViewIds.filmRuntime);
        LinearLayout lineardlayout = (LinearLayout)view.findViewById(ViewIds.trailerButton);
        // A null or empty URL leaves the trailer icon at its layout visibility and the row with no
        // listener; the film_trailer branch below checks the same condition before clicking.
        String url = film.trailerUrl;
        String s2;
        if((url != null) && (!url.equals("")))
        {
            owner.host.activity.runOnUiThread(new ShowImageRunnable(this, imageview1));
            lineardlayout.setOnClickListener(new TrailerClickListener(this, url));
        }
        if(film.posterPath != null)
        {
            // The poster is fetched off this thread, the text views are filled while it loads, and
            // the image appears later only if the fetch succeeds.
            Thread thread = new Thread(new PosterLoader(this, film, imageview));
            thread.start();
        }
        s2 = film.tagline;
        if((s2 != null) && (!s2.equals("")))
            textview.setText(s2);
        else
            textview.setVisibility(View.GONE);
        textview1.setText(film.title.toUpperCase(Locale.getDefault()));
        // the first producer or director in the crew is shown as director
        String s3 = null;
        int j = 0;
        do
        {
            if(j >= film.crew.size())
                break;
            String s1 = ((CrewMember) film.crew.get(j)).job;
            // A null job is skipped, and matching is by case-sensitive substring, so "Executive
            // Producer" also counts.
            if((s1 == null) || ((!s1.contains("Producer")) && (!s1.contains("Director"))))
            {
                j++;
            } else
            {
                view.findViewById(ViewIds.directorRow).setVisibility(View.VISIBLE);
                s3 = ((CrewMember) film.crew.get(j)).name;
                textview2.setText(s3);
                break;
            }
        } while(true);
        LinearLayout linearlayout = (LinearLayout)view.findViewById(ViewIds.castList);
        ArrayList arraylist = film.cast;
        if((arraylist != null) && (arraylist.size() > 0))
        {
            // at most three cast members are listed
            int i = 0;
            while(i < arraylist.size())
            {
                TextView textview6 = new TextView(owner.host.activity);
                textview6.setText(((CastMember)arraylist.get(i)).name);
                textview6.setSingleLine(true);
                textview6.setTextColor(owner.host.activity.getResources().getColor(ColorIds.castText));
                textview6.setTextSize(14F);
                linearlayout.addView(textview6);
                i++;
                if(i == 3)
                    break;
            }
        } else
        {
            linearlayout.setVisibility(View.GONE);
        }
        if(film.voteCount != 0)
        {
            // For example, rating 7.3 with 120 votes gives "7.3 / 10  (120)". With zero votes,
            // both the label and the value turn INVISIBLE and keep their space.
            textview4.setText((new StringBuilder()).append(film.rating).append(" / 10  (").append(film.voteCount).append(")").toString());
        } else
        {
            view.findViewById(ViewIds.ratingLabel).setVisibility(View.INVISIBLE);
            textview4.setVisibility(View.INVISIBLE);
        }
        int k = 0;
        int l = 0;
        // Minutes are split into hours and the rest, so 135 gives k=2, l=15 and "2h 15m". A zero
        // runtime hides the row and leaves k and l at 0, which selects runtimeMissing below.
        if(film.runtimeMinutes != 0)
        {
		k = film.runtimeMinutes / 60;
		l = film.runtimeMinutes - 60 * k;
            textview5.setText((new StringBuilder()).append(String.valueOf(k)).append("h ").append(String.valueOf(l)).append("m").toString());
        } else
        {
            view.findViewById(ViewIds.runtimeLabel).setVisibility(View.INVISIBLE);
            textview5.setVisibility(View.INVISIBLE);
        }
        // The literal text "null" is treated like a missing overview, here and in the default
        // reply below.
        if((film.overview != null) && (!film.overview.equals("null")))
            textview3.setText(film.overview);
        else
            textview3.setVisibility(View.GONE);
        // The dialog path shows no message; the view goes into a ScrollView, and the dialog is
        // registered with host.setDialog before it is shown.
        if(showAsDialog)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.host.activity);
            builder.setNegativeButton(owner.host.activity.getResources().getString(AndroidStringIds.close), new FilmDialogDismissListener(this));
            ScrollView scrollview = (ScrollView)owner.host.activity.getLayoutInflater().inflate(LayoutIds.dialogScroll, null);
            scrollview.addView(view);
            builder.setView(scrollview);
            AlertDialog alertdialog = builder.create();
            owner.host.setDialog(alertdialog);
            alertdialog.show();
        } else
        {
            // s5 and s are passed as the first and second arguments of showMessage, and an empty s
            // becomes null before the call.
            String s;
            String s5;
            String s6;
            if((owner.filmType != null) && (owner.filmType.equals("film_rating")))
            {
                if(film.voteCount != 0)
                {
                    String s7 = film.title;
                    // Thresholds pick the wording: below 5 is low, below 7 medium, below 8 good,
                    // and anything else high. s5 gets a comma as decimal mark and s6 a dot, so 6.5
                    // gives "6,5" and "6.5".
                    double d = film.rating;
                    if(d < 5D)
                    {
                        s5 = String.format(owner.host.resources.randomResourceString(StringIds.ratingLow), s7, String.valueOf(d).replace(".",","));
                        s6 = String.format(owner.host.resources.randomResourceString(StringIds.ratingLow), s7, String.valueOf(d));
                    } else
                    if(d < 7D)
                    {
                        s5 = String.format(owner.host.resources.randomResourceString(StringIds.ratingMedium), s7, String.valueOf(d).replace(".","," ));
                        s6 = String.format(owner.host.resources.randomResourceString(StringIds.ratingMedium), s7, String.valueOf(d));
                    } else
                    if(d < 8D)
                    {
                        s5 = String.format(owner.host.resources.randomResourceString(StringIds.ratingGood), String.valueOf(d).replace(".",","));
                        s6 = String.format(owner.host.resources.randomResourceString(StringIds.ratingGood), String.valueOf(d));
                    } else
                    {
                        s5 = String.format(owner.host.resources.randomResourceString(StringIds.ratingHigh), s7, String.valueOf(d).replace(".",","));
                        s6 = String.format(owner.host.resources.randomResourceString(StringIds.ratingHigh), s7, String.valueOf(d));
                    }
                } else
                {
                    String s8 = String.format(owner.host.resources.randomResourceString(StringIds.ratingMissing), film.title);
                    s5 = s8;
                    s6 = s8;
                }
                // For rating answers, only the dot variant is passed as the second argument.
                s = s6;
            } else
            if((owner.filmType != null) && (owner.filmType.equals("film_regisseur")))
            {
                if(s3 != null)
                {
                    String s4 = String.format(owner.host.resources.randomResourceString(StringIds.directorAnswer), film.title, s3);
                    // With a known director the second argument is empty, so only s5 carries the
                    // answer.
                    s = "";
                    s5 = s4;
                } else
                {
                    String s9 = String.format(owner.host.resources.randomResourceString(StringIds.directorMissing), film.title);
                    s5 = s9;
                    s = s9;
                }
            } else
            if((owner.filmType != null) && (owner.filmType.equals("film_runtime")))
            {
                if((k == 0) && (l == 0))
                {
                    String s10 = String.format(owner.host.resources.randomResourceString(StringIds.runtimeMissing), film.title);
                    s5 = s10;
                    s = s10;
                } else
                if(k == 1)
                {
                    // Exactly one whole hour uses a wording that takes only the minutes, so 75
                    // gives runtimeOneHour with 15. A runtime under an hour, such as 40, goes to
                    // runtimeAnswer with 0 and 40.
                    String s11 = String.format(owner.host.resources.randomResourceString(StringIds.runtimeOneHour), film.title, Integer.valueOf(l));
                    s5 = s11;
                    s = s11;
                } else
                {
                    String s12 = String.format(owner.host.resources.randomResourceString(StringIds.runtimeAnswer), film.title, Integer.valueOf(k), Integer.valueOf(l));
                    s5 = s12;
                    s = s12;
                }
            } else
            if((owner.filmType != null) && (owner.filmType.equals("film_trailer")))
            {
                if((url != null) && (!url.equals("")))
                {
                    // The trailer is started through the listener set above, and both reply
                    // strings are left empty.
                    lineardlayout.performClick();
                    s5 = "";
                    s = "";
                } else
                {
                    String s13 = String.format(owner.host.resources.randomResourceString(StringIds.trailerMissing), film.title);
                    s5 = s13;
                    s = s13;
                }
            } else
            if((film.overview != null) && !film.overview.equals("null")) {
                // Any other type, such as a plain title search, passes the overview as the first
                // argument only, or empty strings when the overview is missing.
                s5 = film.overview;
                s = "";
            } else {
                s5 = "";
                s = "";
            }
            if(s.equals(""))
            {
                s = null;
            }
            owner.showMessage(s5, s, owner.callback);
            // The screen is shown after the message call, animated with host.inAnimation.
            ViewAnimation viewanimation = new ViewAnimation(view, owner.host.inAnimation);
            owner.host.ui.showScreen(viewanimation);
        }
    }

    final FilmAction owner;
    private final FilmInfo film;
    private final boolean showAsDialog;
}
