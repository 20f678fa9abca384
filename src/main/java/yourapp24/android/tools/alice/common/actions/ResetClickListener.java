package yourapp24.android.tools.alice.common.actions;

import android.view.View;

/**
 * This class shows the dialog to add a task when its view is clicked.
 */
final class ResetClickListener implements View.OnClickListener {
	/**
	 * The AddTaskDialogCommand instance that created this object.
	 */
	final AddTaskDialogCommand owner;

	/**
	 * Creates a new instance of this class which shows
	 * the dialog to add a task.
	 * 
	 * @param owner1 The AddTaskDialogCommand instance that created this object.
	 */
	ResetClickListener(AddTaskDialogCommand owner1) {
		owner = owner1;
	}

	/**
	 * Show the dialog to add a task.
	 */
	@Override
	public final void onClick(View v) {
		// A click only reopens the add-task dialog through the owner; no state is cleared here.
		owner.showAddDialog();
	}
}
