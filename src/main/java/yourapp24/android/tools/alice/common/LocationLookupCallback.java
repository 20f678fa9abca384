/*
 * Receives the result of a location lookup and fills both the address editor fields and the
 * LocationEntry being edited. The fields are first written from the Address and then read back,
 * trimmed, into the entry. Latitude, longitude and altitude come from the Location.
 */
package yourapp24.android.tools.alice.common;

import android.location.Location;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import yourapp24.android.system.LocationCallback;
import yourapp24.android.tools.alice.common.storage.LocationEntry;
import yourapp24.geo.Address;

final class LocationLookupCallback implements LocationCallback {

	final LocationLookupClickListener parent;
	// location lookup
	private final EditText nameField;
	private final EditText cityField;
	private final EditText streetField;
	private final EditText postalField;
	private final LocationEntry entry;
	private final AutoCompleteTextView addressView;
	
	LocationLookupCallback(LocationLookupClickListener parent, EditText nameField, EditText cityField, EditText streetField, 
			EditText postalField, LocationEntry entry, AutoCompleteTextView addressView) {
		this.parent = parent;
		this.nameField = nameField;
		this.cityField = cityField;
		this.streetField = streetField;
		this.postalField = postalField;
		this.entry = entry;
		this.addressView = addressView;
	}
	
	@Override
	public final void onLocation(Location location, Address address) {
		// nameField receives the postal code and postalField the country; the reads below take
		// them back in the same pairing, postCode from nameField and country from postalField.
		nameField.setText(address.postalCode);
         cityField.setText(address.locality);
         // route and streetNumber are joined with a space; trimming on read removes that space
         // when the route is empty, for example " 5" becomes "5".
         streetField.setText(address.route+" "+address.streetNumber);
         postalField.setText(address.country);
         // copy the field values and the location into the entry
         entry.title = ManageAddressesActivity.getAddressType(parent.activity, addressView.getText().toString());
         entry.street = streetField.getText().toString().trim();
         entry.postCode = nameField.getText().toString().trim();
         entry.place = cityField.getText().toString().trim();
         entry.country = postalField.getText().toString().trim();
         entry.lat = location.getLatitude();
         entry.lng = location.getLongitude();
         entry.alt = location.getAltitude();
	}

}
