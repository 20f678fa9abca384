/*
 * Opens the suggestion list of an address field on click, so the choices appear without typing
 * first.
 */
package yourapp24.android.tools.alice.common;

import android.view.View;
import android.widget.AutoCompleteTextView;

final class DropDownClickListener implements View.OnClickListener {

	final ManageAddressesActivity activity;
	private final AutoCompleteTextView view;
	DropDownClickListener(ManageAddressesActivity activity, AutoCompleteTextView view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
		view.showDropDown();
	}

}
