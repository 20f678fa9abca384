/*
 * Non-local action that says how far away another place is and in which direction. handle starts
 * DirectionLookupTask on a new thread, which geocodes the places, fills in the two name fields and
 * calls showDirection. showDirection either speaks the distance, unit and compass word from the
 * response template and posts a map dialog to the UI thread, or speaks a not-found message.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.geo.Address;
import yourapp24.util.format.Compass;
import yourapp24.util.format.GeoDistance;
import yourapp24.android.tools.alice.common.StringIds2;

public final class DirectionAction extends BaseAction {
    
    String originName = null;
    String destinationName = null;
    
    protected void showDirection(Address a1, Address a2) {
        if (a1 != null && a2 != null) {
            Variable distanceUnit = host.getCurrentConfig().variables.findByName("%DISTANCE_UNIT%");
            Variable directionNameAdjectiv = host.getCurrentConfig().variables.findByName("%DIRECTION_NAME_ADJEKTIV%");
            double distance = GeoDistance.distanceKm(a1.latitude, a1.longitude, a2.latitude, a2.longitude);
            // bearing from origin to destination, mapped to one of the compass sectors
            double lat1 = Math.toRadians(a1.latitude);
            double lng1 = Math.toRadians(a1.longitude);
            double lat2 = Math.toRadians(a2.latitude);
            double lng2 = Math.toRadians(a2.longitude);
            double dLat = lat2 - lat1;
            double dLng = lng2 - lng1;
            double bearing;
            // Identical points get -1, and the sector formula still maps that to 0, because
            // ceil(10.25) / 22.5 floors to 0.
            if (dLat == 0.0 && dLng == 0.0) {
                bearing = -1.0;
            } else if (dLng < 0.0) {
                // Adding 360 keeps westward bearings positive, so -90 becomes 270.
                bearing = Math.toDegrees(Math.atan2(dLng, dLat)) + 360.0;
            } else {
                bearing = Math.toDegrees(Math.atan2(dLng, dLat));
            }
            // Each sector is 22.5 degrees wide and shifted by 11.25 so that it is centred on its
            // direction. For example, 0 gives ceil(11.25) = 12, and 12 / 22.5 floors to 0; 90
            // gives 102 / 22.5, which is sector 4. The modulo wraps bearings near 360 back to the
            // first value.
            int sector = (int) (Math.floor(Math.ceil(bearing + 11.25) / 22.5) % Compass.values().length);
            Compass compassDirection = Compass.values()[sector];
            String distanceUnitText = distanceUnit.children.findById("km").getText();
            // Below one kilometre the distance is given in metres, so 0.42 becomes 420; the int
            // cast below then drops any fraction.
            if (distance < 1.0) {
                distance = distance * 1000.0;
                distanceUnitText = distanceUnit.children.findById("m").getText();
            }
            String compassDirectionText = directionNameAdjectiv.children.findById(compassDirection.name()).getText(); 
            String text = String.format(host.resolveString(request.input, null), 
                    destinationName, (int)distance, distanceUnitText, compassDirectionText, originName);  
            showMessage(text, text, callback);
            // The map dialog takes the destination first and the origin second.
            host.activity.runOnUiThread(new DirectionMapDialog(this, a2, a1));
        }
        else {
            String text = "";
            // Only the first unresolved place is named, so when both fail the origin is reported.
            if (a1 == null) {
                text = String.format(host.activity.getString(StringIds2.location_not_found), originName);
            }
            else {
                if (a2 == null) {
                    text = String.format(host.activity.getString(StringIds2.location_not_found), destinationName);
                }
            }
            showMessage(text, text, callback);            
        }
    }
    
    @Override
    public boolean isLocal() {
        return false;
    }
    
    @Override
    public boolean handle(AbstractService service, MatchResult result, boolean isTrigger, Lifecycle callback) {
        super.handle(service, result, isTrigger, callback);
        Thread t = new Thread(new DirectionLookupTask(this));
        t.start();
        return true;
    }
}
