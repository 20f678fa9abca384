/*
 * Queries the MediaStore external collections and turns each row into a media item. loadMedia
 * builds a fresh list in the order audio, playlists, videos, images, and only at the end replaces
 * the list that getItems returns, which is null before the first load. loadPlaylist returns one
 * playlist's members as a separate list and leaves the stored list unchanged.
 */
package yourapp24.android.system.mediaplayer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class MediaLoader {
	
	Context context;
	MediaList items;
	
	public MediaLoader(Context context) {
		this.context = context;
	}
	
	public final MediaList getItems() {
		return items;
	}
	
	/**
	 * Reads the members of the playlist with the given id as AudioItem objects, walking the cursor
	 * from its first row for getCount rows. An empty playlist gives an empty list.
	 */
	public final MediaList loadPlaylist(long id) {
		MediaList items = new MediaList();
		String[] columns = {"_id", "artist", "title", "_data", "_display_name", "duration" };
		Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", id);
		Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null);
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			AudioItem item = new AudioItem();
			item.readCursor(cursor);
			items.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		return items;
	}
	
	/* mediaTypes is a bit mask: 2 = audio and playlists, 4 = video, 1 = images */
	public final void loadMedia(int mediaTypes) {
		// Built locally, so getItems keeps returning the previous list until this load finishes.
		// For example, mediaTypes 6 (2 plus 4) loads audio, playlists and videos but no images.
		MediaList items = new MediaList();
		if ((mediaTypes & 2) != 0) {
			String[] audio = {"_id", "artist", "title", "_data", "_display_name", "duration" };
			// Only rows flagged as music are read. A null cursor just skips this type.
			Cursor audioCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audio, "is_music != 0", null, null);
			if (audioCursor != null) {
				MediaList list = new MediaList();
				while (audioCursor.moveToNext()) {
					AudioItem item = new AudioItem();
					item.readCursor(audioCursor);
					list.add(item);
				}
				items.addAll(list);
				audioCursor.close();
			}
		}
		// Bit 2 also selects playlists. PlaylistItem takes its title from the name column, and
		// path, display name, artist and duration stay null because only _id and name are
		// requested.
		if ((mediaTypes & 2) != 0) {
			String[] playlists = {"_id", "name" };
			Cursor playlistsCursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, playlists, null, null, null);
			if (playlistsCursor != null) {
				MediaList list = new MediaList();
				while (playlistsCursor.moveToNext()) {
					PlaylistItem item = new PlaylistItem();
				   	item.readCursor(playlistsCursor);
				   	list.add(item);
				}
				items.addAll(list);
				playlistsCursor.close();
			}
		}
		if ((mediaTypes & 4) != 0) {
			String[] thumbColumns = {"_id", "artist", "title", "_data", "_display_name", "duration" };
			// Video rows are copied by position, so the order of thumbColumns must match the
			// getString indexes below.
			Cursor videoCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, thumbColumns, null, null, null);
			if (videoCursor != null) {
				MediaList list = new MediaList();
				while (videoCursor.moveToNext()) {
					VideoItem item = new VideoItem();
					item.id = videoCursor.getString(0);
					item.artist = videoCursor.getString(1);
					item.title = videoCursor.getString(2);
					item.path = videoCursor.getString(3);
					item.displayName = videoCursor.getString(4);
					item.duration = videoCursor.getString(5);
					list.add(item);
				}
				items.addAll(list);
				videoCursor.close();
			}
		}
		if ((mediaTypes & 1) != 0) {
			String[] columns = {"_id", "title", "_data", "_display_name" };
			// Images are also copied by position, and thumbnail stays null.
			Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
			if (cursor != null) {
				MediaList list = new MediaList();
				while (cursor.moveToNext()) {
	                ImageItem item = new ImageItem();
	                item.id = cursor.getString(0);
	                item.title = cursor.getString(1);
	                item.path = cursor.getString(2);
	                item.displayName = cursor.getString(3);
	                list.add(item);
				}
				items.addAll(list);
				cursor.close();
			}
		}
		this.items = items;
	}
		
}
