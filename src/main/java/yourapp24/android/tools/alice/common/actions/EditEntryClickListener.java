package yourapp24.android.tools.alice.common.actions;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import yourapp24.aivc.api.Suggestion;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.StyleIds;
import yourapp24.android.tools.alice.common.ViewIds;

/**
 * This class opens a dialog for editing an entry of a list.
 */
final class EditEntryClickListener implements View.OnClickListener {
	/**
	 * The AddTaskDialogCommand instance that created this object.
	 */
	final AddTaskDialogCommand owner;
	/**
	 * The list of entries.
	 */
	private final List items;
	/**
	 * The index of this list item in the list of entries.
	 */
	private final int index;
	/**
	 * Contains the TextView that is the title of this list item.
	 */
	private final TextView titleView;
	/**
	 * Contains the TextView that is the subtitle of this list item.
	 */
	private final TextView subtitleView;

	/**
	 * Creates a new click listener.
	 * 
	 * @param owner1 The AddTaskDialogCommand instance that created this object.
	 * @param items1 Contains the list of entries.
	 * @param index1 Contains the index of this list item in the list of entries.
	 * @param titleView1 Contains the TextView that is the title of this list item.
	 * @param subtitleView1 Contains the TextView that is the subtitle of this list item.
	 */
	EditEntryClickListener(AddTaskDialogCommand owner1, List items1, int index1, TextView titleView1,
			TextView subtitleView1) {
		owner = owner1;
		items = items1;
		index = index1;
		titleView = titleView1;
		subtitleView = subtitleView1;
	}

	/**
	 * Opens an AlertDialog
	 * containing the layout for editing an entry. It is passed a SaveEntryListener
	 * as a positive button callback for
	 * saving the entry.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public final void onClick(View v) {
		// Inflated with a null root because the dialog gives the layout its parent when setView
		// attaches it.
		LayoutInflater inflater = owner.host.activity.getLayoutInflater(); // Find the view to set as
																	// content of the dialog
		@SuppressLint("InflateParams")
		LinearLayout layout = (LinearLayout) inflater.inflate(LayoutIds.editEntryDialog, null);
		EditText nameEdit = (EditText) layout.findViewById(ViewIds.entryLabel); // Insert current entry values into
																			// the edit texts
		nameEdit.setText(((Suggestion) items.get(index)).title);
		// The cursor moves to the end of the prefilled title so typing adds to the text instead of
		// inserting at the start.
		nameEdit.setSelection(nameEdit.getText().length());
		EditText valueEdit = (EditText) layout.findViewById(ViewIds.entryDetail);
		// Both fields read the same list slot, so the index must still point at this item when the
		// dialog opens.
		valueEdit.setText(((Suggestion) items.get(index)).notes);
		valueEdit.setSelection(valueEdit.getText().length());
		// Setup positive/negative buttons and their callbacks
		AlertDialog.Builder builder;
		// Below Ice Cream Sandwich the builder gets an explicit theme wrapper; newer versions use
		// the activity's own theme.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			builder = new AlertDialog.Builder(new ContextThemeWrapper(owner.host.activity,
					StyleIds.dialogTheme));
		} else {
			builder = new AlertDialog.Builder(owner.host.activity);
		}
		// Cancel has a null listener, so dismissing leaves the entry and its views untouched; only
		// OK saves.
		builder.setTitle(StringIds2.editEntryTitle)
				.setPositiveButton(android.R.string.ok, new SaveEntryListener(this, items, index, nameEdit,
						valueEdit, titleView, subtitleView))
				.setNegativeButton(android.R.string.cancel, null);
		builder.setView(layout); // Show the dialog to edit the entry
		builder.show();
	}
}
