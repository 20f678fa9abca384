/*
 * Runs on the UI thread, where FilmListBinder posts it, and starts a PosterLoadTask for the given
 * poster paths and list container, with the binder's FilmAction as host.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.LinearLayout;

final class PosterLoadStarter implements Runnable {
	final FilmListBinder parent;
	private final LinearLayout container;
	private final String[] titles;

	PosterLoadStarter(FilmListBinder binder, String[] paths,
			LinearLayout layout) {
		super();
		parent = binder;
		titles = paths;
		container = layout;
	}

	@Override
	public final void run() {
		new PosterLoadTask(parent.host, titles, container)
				.execute(new String[0]);
	}
}
