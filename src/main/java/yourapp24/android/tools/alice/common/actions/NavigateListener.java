/*
 * Positive button of the map dialog. It asks the host's locationNavigator to navigate to the
 * destination coordinates, speaks a navigation_failed message if that returns false, and closes
 * the dialog in both cases.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.DialogInterface;

import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.geo.Address;

final class NavigateListener implements DialogInterface.OnClickListener {

    private final Address destination;

    final DirectionMapDialog owner;

    NavigateListener(DirectionMapDialog direction_map_dialog, Address a2) {
        owner = direction_map_dialog;
        destination = a2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The navigation_type preference is stored as a string and parsed to an int; it is "0"
        // when unset.
        boolean result = owner.owner.host.locationNavigator.navigateTo(destination.latitude, destination.longitude, Integer.parseInt(owner.owner.host.preferences.getString("navigation_type", "0")), "UTF-8");
        if (!result) {
            String text = owner.owner.host.resources.randomResourceString(StringIds.navigation_failed);
            owner.owner.showMessage(text, null, null);                        
        }
        dialog.dismiss();
    }

}
