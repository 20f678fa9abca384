package yourapp24.android.tools.alice.common.actions;

import android.widget.TextView;

/**
 * This class sets the values of a list item.
 */
final class UpdateTextRunnable implements Runnable {
	/**
	 * The UpdateCallback instance that created this object.
	 */
	final UpdateCallback parent;
	/**
	 * Contains the TextView that is the title of this list item.
	 */
	private final TextView titleView;
	/**
	 * Contains the new title of the list item.
	 */
	private final String title;
	/**
	 * Contains the TextView that is the subtitle of this list item.
	 */
	private final TextView subtitleView;
	/**
	 * Contains the new subtitle of the list item.
	 */
	private final String subtitle;

	/**
	 * Creates a new instance of this class that
	 * sets the values of a list item.
	 * 
	 * @param parent1 The UpdateCallback instance that created this object.
	 * @param titleView1 Contains the TextView that is the title of this list item.
	 * @param title1 Contains the new title of the list item.
	 * @param subtitleView1 Contains the TextView that is the subtitle of this list item.
	 * @param subtitle1 Contains the new subtitle of the list item.
	 */
	UpdateTextRunnable(UpdateCallback parent1, TextView titleView1, String title1, TextView subtitleView1,
			String subtitle1) {
		parent = parent1;
		titleView = titleView1;
		title = title1;
		subtitleView = subtitleView1;
		subtitle = subtitle1;
	}

	/**
	 * Sets the values of a list item.
	 */
	@Override
	public final void run() {
		// Must run on the UI thread, which UpdateCallback ensures through runOnUiThread. Both
		// strings were captured at save time, so later edits to the entry do not affect this run.
		titleView.setText(title);
		subtitleView.setText(subtitle);
	}
}
