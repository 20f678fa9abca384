/*
 * Searches YouTube videos through the Data API v3 search endpoint, using the key given at
 * construction, and turns each returned item into a VideoItem. Any failure yields null rather than
 * a partial list.
 */
package yourapp24.geo;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import yourapp24.network.SslConnections;
import yourapp24.util.StringUtils;

/**
 * This class seeks for Youtube videos.
 */
public final class YouTubeSearch {

  private String apiKey = null;
  /**
   * Shared by all instances and appended to the URL as is, so a change affects every later search.
   */
  public static String maxResults = "10"; // 10 items

  public YouTubeSearch(String apiKey) {
    this.apiKey = apiKey;
  }

  /**
   * Seeks for video items with the specified query.
   * @param query query string
   * @return array list of video items
   */
  public final ArrayList searchVideos(String query) {
    ArrayList items = null;

    try {
      items = new ArrayList();

      String url = "https://www.googleapis.com/youtube/v3/search?"
                   + "part=id,snippet&q=" + URLEncoder.encode(query, "UTF-8") + "&type=video"
                   + "&maxResults=" + maxResults + "&key=" + this.apiKey;

      String response = StringUtils.readStream(SslConnections.openStream(new URL(url)));

      JSONArray data = new JSONObject(response).getJSONArray("items");
      JSONObject item;
      VideoItem video;

      // Each item must carry id.videoId and the snippet fields; a missing one throws and discards
      // the whole list, not just that item.
      for (int i=0; i < data.length(); i++) {
        video = new VideoItem();
        item = data.getJSONObject(i);
        video.videoId = item.getJSONObject("id").getString("videoId");
        video.publishedAt = item.getJSONObject("snippet").getString("publishedAt");
        video.title = item.getJSONObject("snippet").getString("title");
        video.description = item.getJSONObject("snippet").getString("description");
        // The thumbnail URL is built from the video id rather than read from the snippet.
        video.thumbnailUrl = "http://img.youtube.com/vi/" + video.videoId + "/1.jpg";
        items.add(video);
      }
    }
    catch (Throwable t) {
      // Callers must tell null (failure) apart from an empty list (no hits).
      items = null;
      t.printStackTrace();
    }

    return items;
  }

}
