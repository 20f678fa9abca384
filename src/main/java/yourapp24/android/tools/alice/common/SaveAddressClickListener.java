/*
 * Save handler for the address editor dialog. It resolves the address type from the text view,
 * builds a LocationEntry from the street, post code, place and country fields, and, when both the
 * type and the formatted address are non-empty, geocodes the address if needed and saves it
 * through addressManager before reloading the list. When the type or address is empty, or
 * geocoding fails, this handler does not dismiss the dialog.
 */
package yourapp24.android.tools.alice.common;

import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import yourapp24.android.tools.alice.common.storage.LocationEntry;
import yourapp24.geo.Address;
import yourapp24.geo.GeoCoder;

final class SaveAddressClickListener implements DialogInterface.OnClickListener {
    private final AutoCompleteTextView addressView;
    private final LocationEntry address;
    private final EditText nameInput;
    private final EditText secondInput;
    private final EditText thirdInput;
    private final EditText fourthInput;
    final ManageAddressesActivity activity;

    SaveAddressClickListener(ManageAddressesActivity closestProjectile, AutoCompleteTextView second, LocationEntry autoCompleteTextView, EditText longitude, EditText country, EditText editText, EditText latitude) {
        this.activity = closestProjectile;
        this.addressView = second;
        this.address = autoCompleteTextView;
        this.nameInput = longitude;
        this.secondInput = country;
        this.thirdInput = editText;
        this.fourthInput = latitude;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean error;
        error = false;
        // The typed type text goes through getAddressType, and the result is kept in the
        // activity's shared selectedAddress.
        this.activity.selectedAddress = ManageAddressesActivity.getAddressType(this.activity, this.addressView.getText().toString().trim());
        // When an existing entry is given a different type, its old entry is deleted; this runs
        // before the emptiness and geocoding checks below.
        if ((this.address.title != null) && !this.address.title.equals(this.activity.selectedAddress)) {
            this.activity.addressManager.deleteLocation(this.address.title);
        }

        // A separate entry holds the typed fields so they can be compared with the stored ones
        // through formatAddress.
        final LocationEntry enteredAddress = new LocationEntry();
        enteredAddress.street = this.nameInput.getText().toString().trim();
        enteredAddress.postCode = this.secondInput.getText().toString().trim();
        enteredAddress.place = this.thirdInput.getText().toString().trim();
        enteredAddress.country = this.fourthInput.getText().toString().trim();

        final String addressText = enteredAddress.formatAddress();

        final String query = addressText;
        if ((this.activity.selectedAddress != null) && !this.activity.selectedAddress.equals("")) {
            if (!query.isEmpty()) {
                this.address.title = this.activity.selectedAddress;
                // Geocoding is skipped only when the entry already has non-zero latitude and
                // longitude and its formatted address equals the typed one; a coordinate of
                // exactly 0 counts as missing.
                if ((this.address.lat == (double) 0) || (this.address.lng == (double) 0) || !this.address.formatAddress().equals(enteredAddress.formatAddress())) {
                    // The typed fields are copied in before geocoding; on success the geocoder's
                    // normalized values replace them.
                    this.address.street = enteredAddress.street;
                    this.address.postCode = enteredAddress.postCode;
                    this.address.place = enteredAddress.place;
                    this.address.country = enteredAddress.country;
                    // Geocode the entered address to obtain coordinates and normalized fields
                    try {
                        // The query is the formatted typed address; the second argument is the
                        // geocoder_config string resource.
                        final Address addr = GeoCoder.geocodeXml(query, this.activity.getResources().getString(Strings.geocoder_config));
                        this.address.lat = addr.latitude;
                        this.address.lng = addr.longitude;
                        // Street is rebuilt as route, a space and street number, with a missing
                        // part as an empty string and the result trimmed; for example route "Main
                        // St" with no number gives "Main St".
                        String str = new StringBuilder(String.valueOf(addr.route != null ? addr.route : "")).append(" ").append(addr.streetNumber != null ? addr.streetNumber : "").toString();
                        this.address.street = str.trim();
                        this.address.postCode = addr.postalCode;
                        this.address.place = addr.locality;
                        this.address.country = addr.country;
                    } catch (Throwable e) {
                        // The error flag makes the save and dismiss below be skipped.
                        error = true;
                        Toast.makeText(this.activity.activity, this.activity.getString(Strings.geocoding_failed), Toast.LENGTH_SHORT).show();
                    }
                }
                if (!error) {
                    this.activity.addressManager.saveLocation(this.address);
                    this.activity.loadAddresses();
                    dialog.dismiss();
                    return;
                }
            }
        }
    }
}
