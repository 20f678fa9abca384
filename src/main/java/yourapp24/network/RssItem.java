package yourapp24.network;

/**
 * This class contains the data of an RSS item.
 */
public final class RssItem {

  /**
   * A field stays null when its item has no matching tag.
   */
  public String title = null;
  public String link = null;
  public String pubDate = null;
  public String description = null;

}
