/*
 * Fetches the details of the movie at the clicked position with the host's current key and shows
 * them; it runs on its own thread, started by ItemClickListener.
 */
package yourapp24.android.tools.alice.common.actions;

import java.util.ArrayList;

import yourapp24.remote.MediaItem;
import yourapp24.remote.MovieApi;

final class ItemActionRunnable implements Runnable {
	private final  ArrayList items;
	final ItemClickListener parent;
	private final int position;

	ItemActionRunnable(ItemClickListener listener, ArrayList list, int i) {
		super();
		parent = listener;
		items = list;
		position = i;
	}

	@Override
	public final void run() {
		String movieId = ((MediaItem) items.get(position)).id;
		// Entries without an id are ignored, so the click does nothing.
		if (movieId != null) {
			parent.parent.host.showFilm(MovieApi.getMovieDetails(movieId,
					parent.parent.host.host.currentKey), true);
		}
	}
}
