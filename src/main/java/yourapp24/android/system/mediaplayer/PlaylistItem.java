/*
 * Reads a playlist row as an AudioItem whose title comes from the name column. readCursor runs the
 * audio read, then copies the artist column again into artist2.
 */
package yourapp24.android.system.mediaplayer;

import android.database.Cursor;

public class PlaylistItem extends AudioItem {
	
	public String audioIdColumn;
	public String artist2;
	
	public PlaylistItem() {
		super();
		audioIdColumn = "audio_id";
		idColumn = "_id";
		pathColumn = "_data";
		displayNameColumn = "_display_name";
		titleColumn = "name";
		durationColumn = "duration";
		artistColumn = "artist";
		albumColumn = "album";
	}
	
	@Override
	public final void readCursor(Cursor cursor) {
		super.readCursor(cursor);
		artist2 = getColumnValue(cursor, artistColumn);
	}
	
}
