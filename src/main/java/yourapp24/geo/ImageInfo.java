package yourapp24.geo;

/**
 * One image search hit, with its link and pixel size.
 */
public final class ImageInfo {
	public int width;
	public int height;
	public String link;
}
