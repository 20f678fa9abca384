package yourapp24.android.tools.alice.common.actions;

import android.widget.TextView;

import yourapp24.aivc.api.ResultListener;

/**
 * This class reacts to the result of updating an entry.
 */
final class UpdateCallback implements ResultListener {
	/**
	 * The UpdateEntryTask instance that created this object.
	 */
	final UpdateEntryTask parent;
	/**
	 * Contains the TextView that is the title of this list item.
	 */
	private final TextView titleView;
	/**
	 * Contains the new title of the list item.
	 */
	private final String name;
	/**
	 * Contains the TextView that is the subtitle of this list item.
	 */
	private final TextView subtitleView;
	/**
	 * The new value of an entry.
	 */
	private final String value;

	/**
	 * Creates a new instance of this class that
	 * reacts to the result of updating an entry.
	 * 
	 * @param parent1 The UpdateEntryTask instance that created this object.
	 * @param titleView1 Contains the TextView that is the title of this list item.
	 * @param name1 Contains the new title of the list item.
	 * @param subtitleView1 Contains the TextView that is the subtitle of this list item.
	 * @param value1 The new value of an entry.
	 */
	UpdateCallback(UpdateEntryTask parent1, TextView titleView1, String name1, TextView subtitleView1, String value1) {
		parent = parent1;
		titleView = titleView1;
		name = name1;
		subtitleView = subtitleView1;
		value = value1;
	}

	/**
	 * Updates the views of the list item on the UI thread.
	 */
	@Override
	public final void onDone() {
		// Posted to the UI thread because TextViews may only be changed there. The views get the
		// values captured when OK was pressed, not values read again from the entry.
		parent.parent.parent.owner.host.activity.runOnUiThread(new UpdateTextRunnable(this, titleView, name,
				subtitleView, value));
	}

	/**
	 * Passes the given text to the user interface.
	 */
	@Override
	public final void onError(String message) {
		// The reported text is shown to the user as it is; the list item views are not changed
		// here.
		parent.parent.parent.owner.host.ui.showMessage(message);
	}
}
