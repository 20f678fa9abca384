/*
 * Click handler for credit rows built by FilmListBinder; each click starts a new thread with a
 * DetailActionRunnable, so the details lookup runs off the calling thread.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import java.util.ArrayList;

final class DetailClickListener implements android.view.View.OnClickListener {
	private final ArrayList items;
	final FilmListBinder parent;
	private final int position;

	DetailClickListener(FilmListBinder binder, ArrayList list, int i) {
		super();
		parent = binder;
		items = list;
		position = i;
	}

	@Override
	public final void onClick(View view) {
		DetailActionRunnable runnable = new DetailActionRunnable(this, items,
				position);
		new Thread(runnable).start();
	}
}
