/*
 * Checks MovieApi's list queries (now playing, upcoming, popular and search), film details with
 * cast and crew, and a person's credits. Results come as raw ArrayLists whose entries are cast to
 * FilmInfo, CastMember, CrewMember or FilmCredit. A film found by searchMovies passes its id to
 * getMovieDetails, and a person from searchPeople is passed whole to getPersonCredits. An unknown
 * id gives null details.
 */
package yourapp24.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;

public class MovieApiTest {

  @Test
  public void listsTheFilmsNowPlayingAndUpcoming() {
    ArrayList playing = MovieApi.getNowPlaying("de");
    FilmInfo film = (FilmInfo) playing.get(0);

    assertEquals(2, playing.size());
    assertEquals("Das Leuchten im Tal", film.title);
    assertEquals(7.4, film.rating, 1e-9);
    assertEquals(312, film.voteCount);
    assertEquals("/f501.jpg", film.posterPath);
    assertEquals("Die Sternenfahrer", ((FilmInfo) MovieApi.getUpcoming("de").get(0)).title);
    assertEquals("Stille Wasser", ((FilmInfo) MovieApi.getPopular("de").get(0)).title);
  }

  @Test
  public void searchesAFilmAndReadsItsDetails() {
    FilmInfo found = (FilmInfo) MovieApi.searchMovies("stille wasser", "de").get(0);
    // The id from the search result is what links the search to the detail lookup.
    FilmInfo film = MovieApi.getMovieDetails(found.id, "de");

    assertEquals(8.1, film.rating, 1e-9);
    assertEquals(126, film.runtimeMinutes);
    assertArrayEquals(new String[] {"Krimi", "Drama"}, film.genres);
    assertEquals("Hafenfilm", film.productionCompany);
    assertEquals("still505", film.trailerUrl);
    assertEquals("Kommissarin Wendt", ((CastMember) film.cast.get(0)).character);
    assertEquals("Director", ((CrewMember) film.crew.get(1)).job);
  }

  @Test
  public void readsThePersonCreditsWithoutRepeatedCrewTitles() {
    CastMember director = (CastMember) MovieApi.searchPeople("Jonas Keller").get(0);
    ArrayList credits = MovieApi.getPersonCredits(director, "de");

    // Nordwind's screenplay credit follows its director credit and is dropped
    assertEquals(3, credits.size());
    // Nordwind is at index 1 with the job Director, so the credit kept for the title is the one
    // listed first.
    assertEquals("Nordwind", ((FilmCredit) credits.get(1)).title);
    assertEquals("Director", ((FilmCredit) credits.get(1)).job);
  }

  @Test
  public void anUnknownFilmGivesNoDetails() {
    assertNull(MovieApi.getMovieDetails("999", "de"));
  }
}
