/*
 * Holds one audio entry read from a media cursor. The constructor fixes the column names, and
 * readCursor fills the base fields first, then artist, title and duration, each left null when the
 * cursor lacks that column.
 */
package yourapp24.android.system.mediaplayer;

import android.database.Cursor;

public class AudioItem extends MediaItem {
	
	public String title, artist, duration;
	public String titleColumn, artistColumn, durationColumn, albumColumn;
	
	public AudioItem() {
		super();
		idColumn = "_id";
		pathColumn = "_data";
		displayNameColumn = "_display_name";
		
		titleColumn = "title";
		artistColumn = "artist";
		durationColumn = "duration";
		albumColumn = "album";
	}
	
	@Override
	public void readCursor(Cursor cursor) {
		super.readCursor(cursor);
		artist = getColumnValue(cursor, artistColumn);
		title = getColumnValue(cursor, titleColumn);
		duration = getColumnValue(cursor, durationColumn);
	}
	
	/**
	 * The title can be null when the title column was not in the cursor.
	 */
	@Override
	public String toString() {
		return title;
	}
	
}
