/*
 * Item-click handler that looks up the tapped row's entry map and passes its "key" value to the
 * activity's ActivityContext.loadContent, with null as the second argument.
 */
package yourapp24.android.tools.alice_lite;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * A tapped unlock shows its offer: the ActivityContext loads the content of the entry's key.
 */
final class UnlockableClickListener implements AdapterView.OnItemClickListener {
	final ManageUnlockablesActivity activity;

	UnlockableClickListener(ManageUnlockablesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position must index activity.entries in the same order as the list shows them, and each
		// entry's "key" must be a String, or the casts fail.
		activity.activityContext.loadContent((String) ((HashMap) activity.entries.get(position)).get("key"), null);
	}
}
