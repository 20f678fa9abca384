/*
 * Base record for a media entry. readCursor copies the id, path and display name from a cursor,
 * looking them up by column names kept per instance, which subclasses set in their constructors.
 */
package yourapp24.android.system.mediaplayer;

import android.database.Cursor;

import java.io.Serializable;

public class MediaItem implements Serializable {
	
	public String id, path, displayName;
	
	public String idColumn, pathColumn, displayNameColumn;
	
	public MediaItem() {
		idColumn = "";
		pathColumn = "";
		displayNameColumn = "";
	}
	
	/**
	 * Returns null instead of failing when the cursor has no column with that name.
	 */
	protected static String getColumnValue(Cursor cursor, String name) {
		return cursor.getColumnIndex(name) < 0? null : cursor.getString(cursor.getColumnIndex(name));
	}
	
	public void readCursor(Cursor cursor) {
		id = getColumnValue(cursor, idColumn);
		path = getColumnValue(cursor, pathColumn);
		displayName = getColumnValue(cursor, displayNameColumn);
	}
	
	/**
	 * These checks compare the exact class, so a PlaylistItem or VideoItem is not reported as
	 * audio even though both extend AudioItem.
	 */
	public final boolean isAudio() {
		return getClass() == AudioItem.class;
	}
	
	public final boolean isPlaylist() {
		return getClass() == PlaylistItem.class;
	}
	
	public final boolean isVideo() {
		return getClass() == VideoItem.class;
	}
	
	@Override
	public String toString() {
		return displayName;
	}
	
}
