/*
 * Click handler for movie rows built by FilmListBinder; each click starts a new thread running an
 * ItemActionRunnable for the row's list position.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import java.util.ArrayList;

final class ItemClickListener implements android.view.View.OnClickListener {
    private final ArrayList items;
    final FilmListBinder parent;
    private final int position;

    ItemClickListener(FilmListBinder binder, ArrayList list, int i) {
        super();
        parent = binder;
        items = list;
        position = i;
    }

    @Override
    public final void onClick(View view) {
    	ItemActionRunnable runnable = new ItemActionRunnable(this, items, position);
        new Thread(runnable).start();
    }
}
