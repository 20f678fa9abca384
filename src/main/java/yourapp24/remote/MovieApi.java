package yourapp24.remote;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.a.c;
import org.apache.http.message.BasicNameValuePair;

import yourapp24.network.WebClient;

/**
 * Get movie data from http://api.themoviedb.org/
 */
public final class MovieApi
{
    /**
     * Sent as the api_key parameter of every request, so set it before calling.
     */
    public static String apiKey = "";
    public static String searchMovieUrl = "http://api.themoviedb.org/3/search/movie?";
    public static String movieUrl = "http://api.themoviedb.org/3/movie/";
    public static String smallPosterUrl = "http://cf2.imgobject.com/t/p/w92";
    public static String largePosterUrl = "http://cf2.imgobject.com/t/p/w154";
    public static String charset = "UTF-8";
    
    /**
     * Returns one FilmInfo per entry in results, or null on any request or parse failure. language
     * goes into the query unencoded, so pass a plain code such as de.
     */
    public static ArrayList getNowPlaying(String language)
    {
        try
        {
            String url = "http://api.themoviedb.org/3/movie/now_playing?api_key=" + apiKey + "&language=" + language;
            // fetchJson gives null on request failure instead of throwing.
            String json = fetchJson(url);
            c jsonObj = new c(json);
            org.a.a_2 resultArray = jsonObj.e("results");
            ArrayList filmInfos = new ArrayList();
            for(int i = 0; i < resultArray.a(); i++)
            {
                FilmInfo info = new FilmInfo();
                c movie = resultArray.a(i);
                info.id = movie.g("id");
                info.posterPath = movie.g("poster_path");
                info.title = movie.g("title");
                info.rating = movie.c("vote_average");
                info.voteCount = movie.d("vote_count");
                info.releaseDate = movie.g("release_date");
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
     * Only the search text is URL-encoded. Unlike the list calls, this one also reads the adult
     * flag.
     */
    public static ArrayList searchMovies(String searchText, String language)
    {
        try
        {
            String url = searchMovieUrl + "api_key=" + apiKey + "&query=" +
                    URLEncoder.encode(searchText, charset) + "&language=" + language;
            String json = fetchJson(url);
            c jsonObj = new c(json);
            org.a.a_2 resultArray = jsonObj.e("results");
            ArrayList filmInfos = new ArrayList();
            for(int i = 0; i < resultArray.a(); i++)
            {
                FilmInfo info = new FilmInfo();
                c movie = resultArray.a(i);
                info.adult = movie.b("adult");
                info.id = movie.g("id");
                info.releaseDate = movie.g("release_date");
                info.posterPath = movie.g("poster_path");
                info.title = movie.g("title");
                info.rating = movie.c("vote_average");
                info.voteCount = movie.d("vote_count");
                filmInfos.add(info);
            }
            return filmInfos;
        }
        catch(Throwable e)
        {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * One list holds cast credits first and then crew credits. Returns null if either array cannot
     * be read.
     */
    public static ArrayList getPersonCredits(CastMember actor, String language)
    {
        try
        {
            String json = fetchJson("http://api.themoviedb.org/3/person/" + actor.id + "/credits" +
                    "?api_key=" + apiKey + "&language=" + language);
            c jsonObj = new c(json);
            org.a.a_2 resultArray = jsonObj.e("cast");
            ArrayList films = new ArrayList();
            for(int i = 0; i < resultArray.a(); i++)
            {
                c movie = resultArray.a(i);
                FilmCredit credit = new FilmCredit();
                credit.id = movie.g("id");
                credit.title = movie.g("title");
                credit.character = movie.g("character");
                credit.posterPath = movie.g("poster_path");
                credit.releaseDate = movie.g("release_date");
                films.add(credit);
            }
            resultArray = jsonObj.e("crew");
            String movieTitle = "";
            for(int i = 0; i < resultArray.a(); i++)
            {
                c movie = resultArray.a(i);
                FilmCredit credit = new FilmCredit();
                credit.id = movie.g("id");
                credit.title = movie.g("title");
                credit.job = movie.g("job");
                credit.posterPath = movie.g("poster_path");
                credit.releaseDate = movie.g("release_date");
                // Drops a crew entry only when it directly follows one with the same title. For
                // example, Director then Writer for one film keeps only Director. Crew entries
                // matching a cast entry stay.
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
    
    public static ArrayList getUpcoming(String language)
    {
        try
        {
            String json = fetchJson("http://api.themoviedb.org/3/movie/upcoming" +
                    "?api_key=" + apiKey + "&language=" + language);
            c jsonObj = new c(json);
            org.a.a_2 resultArray = jsonObj.e("results");
            ArrayList filmInfos = new ArrayList();
            for(int i = 0; i < resultArray.a(); i++)
            {
                FilmInfo info = new FilmInfo();
                c movie = resultArray.a(i);
                info.id = movie.g("id");
                info.posterPath = movie.g("poster_path");
                info.title = movie.g("title");
                info.rating = movie.c("vote_average");
                info.voteCount = movie.d("vote_count");
                info.releaseDate = movie.g("release_date");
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
     * One request returns details, trailers and casts together. A missing runtime or trailer is
     * tolerated, but any other missing part makes the result null.
     */
    public static FilmInfo getMovieDetails(String movieId, String language)
    {
        try
        {
            String json = fetchJson(movieUrl + movieId + "?api_key=" + apiKey + "&language=" + language +
                    "&append_to_response=trailers,casts");
            c jsonObj = new c(json);
            FilmInfo info = new FilmInfo();
            info.budget = jsonObj.g("budget");
            info.overview = jsonObj.g("overview");
            info.revenue = jsonObj.g("revenue");
            info.status = jsonObj.g("status");
            info.adult = jsonObj.b("adult");
            info.id = jsonObj.g("id");
            info.releaseDate = jsonObj.g("release_date");
            info.posterPath = jsonObj.g("poster_path");
            info.title = jsonObj.g("title");
            info.rating = jsonObj.c("vote_average");
            info.voteCount = jsonObj.d("vote_count");
            try
            {
                // A missing runtime leaves runtime unset and the other details still load.
                info.runtimeMinutes = jsonObj.d("runtime");
            }
            catch(Throwable e)
            {
                // Movie has no runtime specified
                e.printStackTrace();
            }
            try
            {
                // Only the first YouTube trailer source is kept.
                info.trailerUrl = jsonObj.f("trailers").e("youtube").a(0).g("source");
            }
            catch(Throwable e)
            {
                // Movie has no trailer
                e.printStackTrace();
            }
            org.a.a_2 resultArray = jsonObj.e("genres");
            // Sized to the response, so an empty genre list gives an empty array, not null.
            String sGenres[] = new String[resultArray.a()];
            for(int i = 0; i < resultArray.a(); i++)
                sGenres[i] = resultArray.a(i).g("name");
            info.genres = sGenres;
            resultArray = jsonObj.e("production_companies");
            // Only the first production company is kept; an empty list leaves the field unset.
            if(resultArray != null && resultArray.a() > 0)
                info.productionCompany = resultArray.a(0).g("name");
            resultArray = jsonObj.f("casts").e("cast");
            ArrayList actors = new ArrayList();
            for(int i = 0; i < resultArray.a(); i++)
            {
                CastMember member = new CastMember();
                c obj = resultArray.a(i);
                member.id = obj.g("id");
                member.name = obj.g("name");
                member.character = obj.g("character");
                // People carry profile_path, which is stored in posterPath.
                member.posterPath = obj.g("profile_path");
                actors.add(member);
            }
            info.cast = actors;
            resultArray = jsonObj.f("casts").e("crew");
            ArrayList crewMembers = new ArrayList();
            for(int i = 0; i < resultArray.a(); i++)
            {
                CrewMember member = new CrewMember();
                c obj = resultArray.a(i);
                member.id = obj.g("id");
                member.name = obj.g("name");
                member.department = obj.g("department");
                member.job = obj.g("job");
                member.posterPath = obj.g("profile_path");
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
    
    public static ArrayList getPopular(String language)
    {
        try
        {
            String json = fetchJson("http://api.themoviedb.org/3/movie/popular?api_key=" + apiKey +
                    "&language=" + language);
            c jsonObj = new c(json);
            org.a.a_2 resultArray = jsonObj.e("results");
            ArrayList filmInfos = new ArrayList();
            for(int i = 0; i < resultArray.a(); i++)
            {
                FilmInfo info = new FilmInfo();
                c movie = resultArray.a(i);
                info.id = movie.g("id");
                info.posterPath = movie.g("poster_path");
                info.title = movie.g("title");
                info.rating = movie.c("vote_average");
                info.voteCount = movie.d("vote_count");
                info.releaseDate = movie.g("release_date");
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
     * Unlike the movie calls, this request sends no language parameter.
     */
    public static ArrayList searchPeople(String query)
    {
        try
        {
            String json = fetchJson("http://api.themoviedb.org/3/search/person?api_key=" + apiKey +
                    "&query=" + URLEncoder.encode(query, charset));
            c jsonObj = new c(json);
            org.a.a_2 resultArray = jsonObj.e("results");
            ArrayList members = new ArrayList();
            for(int i = 0; i < resultArray.a(); i++)
            {
                c obj = resultArray.a(i);
                CastMember member = new CastMember();
                member.id = obj.g("id");
                member.name = obj.g("name");
                member.posterPath = obj.g("profile_path");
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
     * Returns the response body, or null if the request throws.
     */
    private static String fetchJson(String url)
    {
        WebClient webClient = new WebClient(url, null, null);
        String result = null;
        try
        {
            // Asks the server for a JSON response through the accept header.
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
