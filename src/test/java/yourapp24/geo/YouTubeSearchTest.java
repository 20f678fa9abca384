/*
 * Searches through a YouTubeSearch built with an empty key and checks the single VideoItem
 * returned, with its title and thumbnail URL.
 */
package yourapp24.geo;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

public class YouTubeSearchTest {

  @Test
  public void findsVideos() {
    ArrayList videos = new YouTubeSearch("").searchVideos("Katzen");

    VideoItem video = (VideoItem) videos.get(0);
    assertEquals(1, videos.size());
    assertEquals("Katzen spielen im Garten", video.title);
    assertEquals("http://img.youtube.com/vi/vA1b2C3d4E5/1.jpg", video.thumbnailUrl);
  }
}
