/*
 * An AudioItem subtype; isVideo is true only for this exact class.
 */
package yourapp24.android.system.mediaplayer;

public class VideoItem extends AudioItem {
	
	public VideoItem() {
		super();
	}
	
}
