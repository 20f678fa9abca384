/*
 * Works with DropDownClickListener so the address suggestions also appear when the field gains
 * focus without a click.
 */
package yourapp24.android.tools.alice.common;

import android.view.View;
import android.widget.AutoCompleteTextView;

// when address view gets focus, show drop down
final class DropDownFocusListener implements
		View.OnFocusChangeListener {

	final ManageAddressesActivity activity;
	private final AutoCompleteTextView view;
	DropDownFocusListener(ManageAddressesActivity activity, AutoCompleteTextView view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// Losing focus does nothing; the drop-down is not closed here.
		if (hasFocus){
             view.showDropDown();
        }
	}

}
