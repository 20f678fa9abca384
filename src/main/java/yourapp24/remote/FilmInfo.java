/*
 * Data holder extending MediaItem with public fields and no logic; fields left unset stay null,
 * zero or false.
 */
package yourapp24.remote;

import java.util.ArrayList;

/**
 * A movie from the lists or the details of http://api.themoviedb.org/. The list calls fill only
 * id, posterPath, title, rating, voteCount and releaseDate.
 */
public final class FilmInfo extends MediaItem
{
    public String title;
    public String tagline;
    public String releaseDate;
    public boolean adult;
    public double rating;
    public int voteCount;
    /**
     * budget and revenue are text, while rating, voteCount and runtimeMinutes are numbers; cast
     * and crew are untyped lists.
     */
    public String budget;
    public String overview;
    public String revenue;
    public String status;
    public int runtimeMinutes;
    public String trailerUrl;
    public String[] genres;
    public String productionCompany;
    public ArrayList cast;
    public ArrayList crew;
}
