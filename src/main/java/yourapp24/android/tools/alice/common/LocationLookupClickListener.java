/*
 * Starts a location lookup when its button is clicked. It passes the editor fields and entry to a
 * LocationLookupCallback, which fills them when a result arrives. The task is built with the
 * activity's locationNavigator and kept in activity.locationLookup.
 */
package yourapp24.android.tools.alice.common;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import yourapp24.android.system.LocationTask;
import yourapp24.android.tools.alice.common.storage.LocationEntry;

final class LocationLookupClickListener implements View.OnClickListener {

	// location lookup
	private final EditText nameField;
	private final EditText cityField;
	private final EditText streetField;
	private final EditText postalField;
	private final LocationEntry entry;
	private final AutoCompleteTextView addressView;
	final ManageAddressesActivity activity;
	LocationLookupClickListener(ManageAddressesActivity activity, EditText nameField, EditText cityField, EditText streetField,
			EditText postalField, LocationEntry entry, AutoCompleteTextView addressView) {
		this.activity = activity;
		this.nameField = nameField; this.cityField = cityField;
		this.streetField = streetField; this.postalField = postalField;
		this.entry = entry;
		this.addressView =addressView;		
	}
	
	@Override
	public final void onClick(View v) {
		// Each click creates a new LocationTask and replaces the one in activity.locationLookup,
		// which holds the latest lookup.
		activity.locationLookup = new LocationTask(
                activity.activity, activity.locationNavigator);
        // The callback gets this listener as its parent so it can reach the activity for
        // getAddressType.
        activity.locationLookup.startLocating(new LocationLookupCallback(LocationLookupClickListener.this, nameField, cityField, streetField, postalField, entry, addressView));
	}

}
