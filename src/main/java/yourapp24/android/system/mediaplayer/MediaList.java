/*
 * A raw list of media items with lookup by id. Its filters copy the audio or video entries into
 * new lists, keeping their order.
 */
package yourapp24.android.system.mediaplayer;

import java.util.ArrayList;

public final class MediaList extends ArrayList {
	
	/**
	 * Returns the first item whose id equals the argument, or null. Every element needs a non-null
	 * id, since equals is called on it.
	 */
	public final MediaItem findById(String id) {
		MediaItem result = null;
		for (int i = 0; i < size(); i++)
			if (((MediaItem) get(i)).id.equals(id)) {
				result = (MediaItem) get(i);
				break;
			}
		return result;
	}
	
	public final MediaList getAudios() {
		MediaList result = new MediaList();
		for (int i = 0; i < size(); i++) {
			if (((MediaItem) get(i)).isAudio()) {
				result.add((MediaItem) get(i));
			}
		}
		return result;
	}
	
	public final MediaList getVideos() {
		MediaList result = new MediaList();
		for (int i = 0; i < size(); i++) {
			if (((MediaItem) get(i)).isVideo()) {
				result.add((MediaItem) get(i));
			}
		}
		return result;
	}
	
}
