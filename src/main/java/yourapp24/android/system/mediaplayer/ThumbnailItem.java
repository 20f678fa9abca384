/*
 * An ImageItem subtype that adds no fields or behavior.
 */
package yourapp24.android.system.mediaplayer;

public final class ThumbnailItem extends ImageItem {
	
}
