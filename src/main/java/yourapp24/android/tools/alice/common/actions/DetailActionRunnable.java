/*
 * Fetches the details of the credit at the given list position with the host's current key and
 * shows them as a film; DetailClickListener runs it on its own thread.
 */
package yourapp24.android.tools.alice.common.actions;

import java.util.ArrayList;

import yourapp24.remote.MediaItem;
import yourapp24.remote.MovieApi;

final class DetailActionRunnable implements Runnable {
	private final ArrayList items;
	final DetailClickListener parent;
	/**
	 * Index into items of the clicked entry, fixed when FilmListBinder built the row.
	 */
	private final int position;

	DetailActionRunnable(DetailClickListener listener, ArrayList list, int i) {
		super();
		parent = listener;
		items = list;
		position = i;
	}

	@Override
	public final void run() {
		String movieId = ((MediaItem) items.get(position)).id;
		parent.parent.host.showFilm(MovieApi.getMovieDetails(movieId,
				parent.parent.host.host.currentKey), true);
	}
}
