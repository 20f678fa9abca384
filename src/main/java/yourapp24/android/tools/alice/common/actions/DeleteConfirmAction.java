/*
 * Builds the confirm dialog for deleting one calendar event: a fixed title, with the event title
 * as the message. The row, the list layout, the shared entry list and the list view are only
 * carried through to DeleteClickListener, which deletes when OK is pressed. Cancel has no listener
 * and just closes the dialog. It is started by the row's delete button and by the long-press menu.
 */
package yourapp24.android.tools.alice.common.actions;

import android.app.AlertDialog;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.system.CalendarEvent;
import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.StyleIds;

/**
 * Asks for confirmation before deleting one event; start and stop both open the same dialog.
 */
final class DeleteConfirmAction implements Lifecycle {
	final CallLogRenderer parent;

	private final CalendarEvent entry;

	private final ArrayList entries;

	private final LinearLayout layout;

	/**
	 * Holds the row view passed in as rowView; DeleteClickListener removes it from layout.
	 */
	private final View rootView;

	private final View anchorView;

	public void stop() {
		start();
	}

	DeleteConfirmAction(CallLogRenderer renderer,
			CalendarEvent event, ArrayList entries,
			LinearLayout layout, View rowView, View listView) {
		this.parent = renderer;
		this.entry = event;
		this.entries = entries;
		this.layout = layout;
		this.rootView = rowView;
		this.anchorView = listView;
	}

	public void start() {
		AlertDialog.Builder builder;
		// Below API 14 the builder gets a ContextThemeWrapper with the dialog theme; from 14 on,
		// the activity's own theme is used.
		if (Build.VERSION.SDK_INT < 14) {
			builder = new AlertDialog.Builder(new ContextThemeWrapper(this.parent.parent.host.activity, StyleIds.dialogTheme));
		} else {
			builder = new AlertDialog.Builder(this.parent.parent.host.activity);
		}

		builder
		.setTitle(StringIds2.deleteEventTitle)
		.setMessage(this.entry.title)
				.setPositiveButton(android.R.string.ok, new DeleteClickListener(this,
						this.entry, this.entries, this.layout,
						this.rootView, this.anchorView))
				.setNegativeButton(android.R.string.cancel, null).show();
	}
}
