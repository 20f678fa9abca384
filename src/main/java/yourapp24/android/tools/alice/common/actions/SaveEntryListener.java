package yourapp24.android.tools.alice.common.actions;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import yourapp24.aivc.api.Suggestion;

/**
 * This class contains methods to set new values of a list item.
 */
final class SaveEntryListener implements DialogInterface.OnClickListener {
	/**
	 * The EditEntryClickListener instance that created this object.
	 */
	final EditEntryClickListener parent;
	/**
	 * The list of entries.
	 */
	private final List items;
	/**
	 * Contains the index of the edited entry in the list of entries.
	 */
	private final int index;
	/**
	 * The EditText holding the new title of the entry.
	 */
	private final EditText nameEdit;
	/**
	 * The EditText holding the new notes of the entry.
	 */
	private final EditText valueEdit;
	/**
	 * Contains the TextView that is the title of this list item.
	 */
	private final TextView titleView;
	/**
	 * Contains the TextView that is the subtitle of this list item.
	 */
	private final TextView subtitleView;

	/**
	 * Creates a new SaveEntryListener
	 * which saves the edited entry.
	 * 
	 * @param parent1 The EditEntryClickListener instance that created this object.
	 * @param items1 Contains the list of entries.
	 * @param index1 Contains the index of the edited entry in the list of entries.
	 * @param nameEdit1 Contains the EditText holding the new title of the entry.
	 * @param valueEdit1 Contains the EditText holding the new notes of the entry.
	 * @param titleView1 Contains the TextView that is the title of this list item.
	 * @param subtitleView1 Contains the TextView that is the subtitle of this list item.
	 */
	SaveEntryListener(EditEntryClickListener parent1, List items1, int index1, EditText nameEdit1,
			EditText valueEdit1, TextView titleView1, TextView subtitleView1) {
		parent = parent1;
		items = items1;
		index = index1;
		nameEdit = nameEdit1;
		valueEdit = valueEdit1;
		titleView = titleView1;
		subtitleView = subtitleView1;
	}

	/**
	 * Saves the edited entry.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The list entry is changed in place before the update is requested, so the list holds the
		// new values whatever the update later reports.
		Suggestion entry = (Suggestion) items.get(index); // Update the entry locally
		entry.title = nameEdit.getText().toString();
		entry.notes = valueEdit.getText().toString();
		// Title and notes go along as separate strings too, so the views later receive exactly
		// the text read here.
		UpdateEntryTask task = new UpdateEntryTask(this, entry, titleView, entry.title, subtitleView, entry.notes);
		// Run directly from the dialog click, so the update request starts on the UI thread.
		task.run();
	}
}
