/*
 * Fetches film and person data from a movie database web API and maps the JSON into FilmInfo,
 * FilmCredit, CastMember and CrewMember objects. Every public method builds a request URL from the
 * shared static settings, passes it to fetchJson, and walks the parsed JSON. Any failure in a
 * public method, from the network to a missing required field, makes it return null instead of
 * throwing. Callers must therefore treat null as failure and an empty list as a valid answer with
 * no results.
 */
package yourapp24.remote;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import yourapp24.network.WebClient;

/**
 * Get movie data from http://api.themoviedb.org/
 */
public final class MovieApi
{
    /**
     * Appended as the api_key query parameter in every request; the field is static and mutable,
     * so setting it once affects all later calls from any caller.
     */
    public static String apiKey = "";
    public static String searchMovieUrl = "http://api.themoviedb.org/3/search/movie?";
    public static String movieUrl = "http://api.themoviedb.org/3/movie/";
    public static String smallPosterUrl = "http://cf2.imgobject.com/t/p/w92";
    public static String largePosterUrl = "http://cf2.imgobject.com/t/p/w154";
    /**
     * Encoding handed to URLEncoder for the free text in searchMovies and searchPeople; the
     * language argument is appended everywhere without encoding, so it must already be URL-safe.
     */
    public static String charset = "UTF-8";
    
    /**
     * Lists the now-playing films as FilmInfo entries with id, poster path, title, vote average,
     * vote count and release date; getUpcoming and getPopular use the same mapping on other
     * endpoints.
     */
    public static ArrayList getNowPlaying(String language)
    {
        try
        {
            String url = "http://api.themoviedb.org/3/movie/now_playing?api_key=" + apiKey + "&language=" + language;
            String json = fetchJson(url);
            JSONObject jsonObj = new JSONObject(json);
            // No page parameter is sent, so only the results array of this single response is
            // mapped.
            JSONArray resultArray = jsonObj.getJSONArray("results");
            ArrayList filmInfos = new ArrayList();
            for(int i = 0; i < resultArray.length(); i++)
            {
                FilmInfo info = new FilmInfo();
                JSONObject movie = resultArray.getJSONObject(i);
                // Every field is read with a strict getter, so one entry lacking any of them
                // throws and the whole call returns null rather than a partial list.
                info.id = movie.getString("id");
                info.posterPath = movie.getString("poster_path");
                info.title = movie.getString("title");
                info.rating = movie.getDouble("vote_average");
                info.voteCount = movie.getInt("vote_count");
                info.releaseDate = movie.getString("release_date");
                filmInfos.add(info);
            }
            return filmInfos;
        }
        catch(Throwable e)
        {
            return null;
        }
    }
    
    /**
     * Searches films by title text, which is URL-encoded with charset, so a query like "star wars"
     * goes out as "star+wars". Unlike the list methods it also records the adult flag.
     */
    public static ArrayList searchMovies(String searchText, String language)
    {
        try
        {
            String url = searchMovieUrl + "api_key=" + apiKey + "&query=" +
                    URLEncoder.encode(searchText, charset) + "&language=" + language;
            String json = fetchJson(url);
            JSONObject jsonObj = new JSONObject(json);
            JSONArray resultArray = jsonObj.getJSONArray("results");
            ArrayList filmInfos = new ArrayList();
            for(int i = 0; i < resultArray.length(); i++)
            {
                FilmInfo info = new FilmInfo();
                JSONObject movie = resultArray.getJSONObject(i);
                info.adult = movie.getBoolean("adult");
                info.id = movie.getString("id");
                info.releaseDate = movie.getString("release_date");
                info.posterPath = movie.getString("poster_path");
                info.title = movie.getString("title");
                info.rating = movie.getDouble("vote_average");
                info.voteCount = movie.getInt("vote_count");
                filmInfos.add(info);
            }
            return filmInfos;
        }
        catch(Throwable e)
        {
            // The error is printed before returning null; the other public methods drop it
            // silently.
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Builds one list of FilmCredit from a person's cast credits followed by the crew credits.
     * Only actor.id is read, so a CastMember returned by searchPeople works here.
     */
    public static ArrayList getPersonCredits(CastMember actor, String language)
    {
        try
        {
            String json = fetchJson("http://api.themoviedb.org/3/person/" + actor.id + "/credits" +
                    "?api_key=" + apiKey + "&language=" + language);
            JSONObject jsonObj = new JSONObject(json);
            JSONArray resultArray = jsonObj.getJSONArray("cast");
            ArrayList films = new ArrayList();
            for(int i = 0; i < resultArray.length(); i++)
            {
                JSONObject movie = resultArray.getJSONObject(i);
                FilmCredit credit = new FilmCredit();
                credit.id = movie.getString("id");
                credit.title = movie.getString("title");
                credit.character = movie.getString("character");
                credit.posterPath = movie.getString("poster_path");
                credit.releaseDate = movie.getString("release_date");
                films.add(credit);
            }
            // Crew credits reuse the same list after all cast credits, so a film the person both
            // acted in and worked on can appear twice.
            resultArray = jsonObj.getJSONArray("crew");
            String movieTitle = "";
            for(int i = 0; i < resultArray.length(); i++)
            {
                JSONObject movie = resultArray.getJSONObject(i);
                FilmCredit credit = new FilmCredit();
                credit.id = movie.getString("id");
                credit.title = movie.getString("title");
                credit.job = movie.getString("job");
                credit.posterPath = movie.getString("poster_path");
                credit.releaseDate = movie.getString("release_date");
                // Only a title equal to the crew entry just before it is skipped: crew titles A,
                // A, B, A produce A, B, A in the list.
                if(!movieTitle.equals(credit.title)) // prevent duplicates
                    films.add(credit);
                movieTitle = credit.title;
            }
            return films;
        }
        catch(Throwable e)
        {
            return null;
        }
    }
    
    /**
     * Same mapping as getNowPlaying, applied to the upcoming-films endpoint.
     */
    public static ArrayList getUpcoming(String language)
    {
        try
        {
            String json = fetchJson("http://api.themoviedb.org/3/movie/upcoming" +
                    "?api_key=" + apiKey + "&language=" + language);
            JSONObject jsonObj = new JSONObject(json);
            JSONArray resultArray = jsonObj.getJSONArray("results");
            ArrayList filmInfos = new ArrayList();
            for(int i = 0; i < resultArray.length(); i++)
            {
                FilmInfo info = new FilmInfo();
                JSONObject movie = resultArray.getJSONObject(i);
                info.id = movie.getString("id");
                info.posterPath = movie.getString("poster_path");
                info.title = movie.getString("title");
                info.rating = movie.getDouble("vote_average");
                info.voteCount = movie.getInt("vote_count");
                info.releaseDate = movie.getString("release_date");
                filmInfos.add(info);
            }
            return filmInfos;
        }
        catch(Throwable e)
        {
            return null;
        }
    }
    
    /**
     * Loads full details for one film in a single request; append_to_response bundles the trailers
     * and casts objects into the same JSON, which the later steps read.
     */
    public static FilmInfo getMovieDetails(String movieId, String language)
    {
        try
        {
            String json = fetchJson(movieUrl + movieId + "?api_key=" + apiKey + "&language=" + language +
                    "&append_to_response=trailers,casts");
            JSONObject jsonObj = new JSONObject(json);
            FilmInfo info = new FilmInfo();
            // These fields are required: a missing one throws and the method returns null.
            info.budget = jsonObj.getString("budget");
            info.overview = jsonObj.getString("overview");
            info.revenue = jsonObj.getString("revenue");
            info.status = jsonObj.getString("status");
            info.adult = jsonObj.getBoolean("adult");
            info.id = jsonObj.getString("id");
            info.releaseDate = jsonObj.getString("release_date");
            info.posterPath = jsonObj.getString("poster_path");
            info.title = jsonObj.getString("title");
            info.rating = jsonObj.getDouble("vote_average");
            info.voteCount = jsonObj.getInt("vote_count");
            // Runtime and trailer are optional; a failure here is only printed and leaves the
            // field at its default while the rest of the details are still filled.
            try
            {
                info.runtimeMinutes = jsonObj.getInt("runtime");
            }
            catch(Throwable e)
            {
                // Movie has no runtime specified
                e.printStackTrace();
            }
            try
            {
                // Only the first video source in the youtube array is kept.
                info.trailerUrl = jsonObj.getJSONObject("trailers").getJSONArray("youtube").getJSONObject(0).getString("source");
            }
            catch(Throwable e)
            {
                // Movie has no trailer
                e.printStackTrace();
            }
            // Genre names are copied in the order given, into an array sized to the JSON array.
            JSONArray resultArray = jsonObj.getJSONArray("genres");
            String sGenres[] = new String[resultArray.length()];
            for(int i = 0; i < resultArray.length(); i++)
                sGenres[i] = resultArray.getJSONObject(i).getString("name");
            info.genres = sGenres;
            resultArray = jsonObj.getJSONArray("production_companies");
            // Only the first production company's name is kept; with none, productionCompany stays
            // unset.
            if(resultArray != null && resultArray.length() > 0)
                info.productionCompany = resultArray.getJSONObject(0).getString("name");
            // A cast member's profile_path is stored in posterPath, so one image field serves
            // films and people.
            resultArray = jsonObj.getJSONObject("casts").getJSONArray("cast");
            ArrayList actors = new ArrayList();
            for(int i = 0; i < resultArray.length(); i++)
            {
                CastMember member = new CastMember();
                JSONObject obj = resultArray.getJSONObject(i);
                member.id = obj.getString("id");
                member.name = obj.getString("name");
                member.character = obj.getString("character");
                member.posterPath = obj.getString("profile_path");
                actors.add(member);
            }
            info.cast = actors;
            // Crew entries carry department and job instead of a character name.
            resultArray = jsonObj.getJSONObject("casts").getJSONArray("crew");
            ArrayList crewMembers = new ArrayList();
            for(int i = 0; i < resultArray.length(); i++)
            {
                CrewMember member = new CrewMember();
                JSONObject obj = resultArray.getJSONObject(i);
                member.id = obj.getString("id");
                member.name = obj.getString("name");
                member.department = obj.getString("department");
                member.job = obj.getString("job");
                member.posterPath = obj.getString("profile_path");
                crewMembers.add(member);
            }
            info.crew = crewMembers;
            return info;
        }
        catch(Throwable e)
        {
            return null;
        }
    }
    
    /**
     * Same mapping as getNowPlaying, applied to the popular-films endpoint.
     */
    public static ArrayList getPopular(String language)
    {
        try
        {
            String json = fetchJson("http://api.themoviedb.org/3/movie/popular?api_key=" + apiKey +
                    "&language=" + language);
            JSONObject jsonObj = new JSONObject(json);
            JSONArray resultArray = jsonObj.getJSONArray("results");
            ArrayList filmInfos = new ArrayList();
            for(int i = 0; i < resultArray.length(); i++)
            {
                FilmInfo info = new FilmInfo();
                JSONObject movie = resultArray.getJSONObject(i);
                info.id = movie.getString("id");
                info.posterPath = movie.getString("poster_path");
                info.title = movie.getString("title");
                info.rating = movie.getDouble("vote_average");
                info.voteCount = movie.getInt("vote_count");
                info.releaseDate = movie.getString("release_date");
                filmInfos.add(info);
            }
            return filmInfos;
        }
        catch(Throwable e)
        {
            return null;
        }
    }
    
    /**
     * Searches people by name without a language parameter; results carry only id, name and
     * profile image path, and character stays null.
     */
    public static ArrayList searchPeople(String query)
    {
        try
        {
            String json = fetchJson("http://api.themoviedb.org/3/search/person?api_key=" + apiKey +
                    "&query=" + URLEncoder.encode(query, charset));
            JSONObject jsonObj = new JSONObject(json);
            JSONArray resultArray = jsonObj.getJSONArray("results");
            ArrayList members = new ArrayList();
            for(int i = 0; i < resultArray.length(); i++)
            {
                JSONObject obj = resultArray.getJSONObject(i);
                CastMember member = new CastMember();
                member.id = obj.getString("id");
                member.name = obj.getString("name");
                member.posterPath = obj.getString("profile_path");
                members.add(member);
            }
            return members;
        }
        catch(Throwable e)
        {
            return null;
        }
    }
    
    /**
     * Returns the response body, or null after printing the error; a null body then fails to parse
     * in the calling method, whose catch returns null.
     */
    private static String fetchJson(String url)
    {
        WebClient webClient = new WebClient(url, null, null);
        String result = null;
        try
        {
            // Sends an accept header asking for application/json.
            result = webClient.request(null,
                    new BasicNameValuePair[]{new BasicNameValuePair("accept", "application/json")});
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
