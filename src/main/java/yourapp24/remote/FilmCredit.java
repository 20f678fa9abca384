/*
 * One film in a person's credits; cast rows set character, crew rows set job.
 */
package yourapp24.remote;

public final class FilmCredit extends MediaItem
{
    public String title;
    public String character;
    public String job;
    public String releaseDate;
}
