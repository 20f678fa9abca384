/*
 * Adds a bitmap thumbnail and a title to the base media fields.
 */
package yourapp24.android.system.mediaplayer;

import android.graphics.Bitmap;

public class ImageItem extends MediaItem {
	
	public Bitmap thumbnail;
	public String title;
	
}
