package yourapp24.geo;

/**
 * This class contains the data of a video item.
 */
public final class VideoItem {

  public String videoId; // videoID
  public String publishedAt;
  public String title;
  public String description;
  /**
   * Built by searchVideos from videoId rather than read from the response.
   */
  public String thumbnailUrl; // complete URL

}
