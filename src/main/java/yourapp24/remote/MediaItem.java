/*
 * Shared id and image path for cast, crew and credit records.
 */
package yourapp24.remote;

public class MediaItem
{
    public String id;
    public String posterPath;
}
