/*
 * Answers film questions from the %TYPE% and %TEXT% values by querying MovieApi and handing the
 * results to a layout binder. Top-rated, now-playing and upcoming types show a list, and
 * film_from_person shows the first matching person's credits. Every other type, including a null
 * one, searches by title and shows the first hit's details through FilmDetailsView, which reads
 * filmType again to pick its answer. When nothing is found, the raw input goes to sendText.
 */
package yourapp24.android.tools.alice.common.actions;

import java.util.ArrayList;

import yourapp24.android.tools.alice.common.Common;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.remote.CastMember;
import yourapp24.remote.FilmInfo;
import yourapp24.remote.MovieApi;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;

public final class FilmAction extends BaseAction
{

    @Override
    public final boolean isLocal()
    {
        // Reported as not local, since the branches of handle query the remote MovieApi.
        return false;
    }

    @Override
    public final boolean handle(AbstractService client, MatchResult match, boolean showView, Lifecycle callback)
    {
        super.handle(client, match, showView, callback);
        ArrayList<FilmInfo> films = null;
        FilmInfo film = null;
        filmType = CommandXmlLoader.joinValues(match.fields.findByName("%TYPE%"));
        String search = CommandXmlLoader.joinValues(match.fields.findByName("%TEXT%"));
        // The key is assigned on every call, before any MovieApi request below.
        MovieApi.apiKey = Common.getString("802d36b24774502b422a264e3984bdd2273720bc");
        if((filmType != null) && (filmType.equals("film_top_rated"))) {
            films = MovieApi.getPopular(host.currentKey);
            if((films != null) && (films.size() > 0)) {
                showFilms(films,null);
            }
            else {
                sendText(match.input);
            }
        }
        else if((filmType != null) && (filmType.equals("film_now_playing"))) {
            films = MovieApi.getNowPlaying(host.currentKey);
            if((films != null) && (films.size() > 0)) {
                showFilms(films,null);
            }
            else {
                sendText(match.input);
            }
        }
        else if((filmType != null) && (filmType.equals("film_upcoming"))) {
            films = MovieApi.getUpcoming(host.currentKey);
            if((films != null) && (films.size() > 0)) {
                showFilms(films,null);
            }
            else {
                sendText(match.input);
            }
        }
        else if((filmType != null) && (filmType.equals("film_from_person"))) {
            ArrayList<CastMember> people = MovieApi.searchPeople(search);
            if((people != null) && (people.size() > 0)) {
                // Only the first person returned is used, both for the credits and for the list
                // heading name.
                films = MovieApi.getPersonCredits(people.get(0), host.currentKey);
                String personName = people.get(0).name;
                if((films != null) && (films.size() > 0)) {
                    showFilms(films,people.get(0).name);
                }
                else {
                    String text = String.format(host.resources.randomResourceString(StringIds.noFilmsForPerson), personName);
                    showMessage(text,text, this.callback);
                }
            }
            else {
                String text = String.format(host.resources.randomResourceString(StringIds.personNotFound), search);
                showMessage(text, text, this.callback);
            }
        }
        else {
            // Only the first search hit is expanded to full details. A null or empty result, or
            // null details, falls back to sendText.
            films = MovieApi.searchMovies(search, host.currentKey);
            if((films != null) && (films.size() > 0)) {
                film = MovieApi.getMovieDetails(films.get(0).id, host.currentKey);
            }
            if(film != null) {
                showFilm(film, false);
            }
            else {
                sendText(match.input);
            }
        }
        return true;
    }

    private void showFilms(ArrayList<FilmInfo> films, String name)
    {
        // The name is passed only by the film_from_person branch; the other list types pass null.
        inflateLayout(LayoutIds.filmList, null, new FilmListBinder(this, films, name));
    }

    public final void showFilm(FilmInfo film, boolean showDialog)
    {
        // handle always passes false, so FilmDetailsView builds a reply message and shows the
        // screen; true makes it show a dialog with no message instead.
        inflateLayout(LayoutIds.filmDetails, null, new FilmDetailsView(this, film, showDialog));
    }

    /**
     * Read by FilmDetailsView to choose which detail is answered, such as rating, runtime,
     * director or trailer.
     */
    String filmType;
}
