/*
 * Clears a view tree before it is thrown away: removes the background callback, passes each child
 * to the activity's showView, then detaches the children.
 */
package yourapp24.android.system;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

final class ViewCleaner implements Runnable {
	final CommonActivity activity;
	private final View view;

	ViewCleaner(CommonActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	@SuppressWarnings("deprecation")
	public final void run() {
		if (view != null) {
			if (view.getBackground() != null) {
				// A background drawable keeps a reference to its view through this callback.
				view.getBackground().setCallback(null);
			}
			// AdapterView throws UnsupportedOperationException from removeAllViews, so its
			// children are left in place.
			if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					this.activity.showView(((ViewGroup) view).getChildAt(i));
				}
				((ViewGroup) view).removeAllViews();
			}
		}
	}
}
