/*
 * Background job behind DirectionAction. It reads the %ORT_VON% and %ORT_NACH% request fields,
 * geocodes them with host.currentKey, and passes the results on. With a named origin it calls
 * showDirection at once on this thread; without one it takes the origin label from the %YOU%
 * variable's dir child and waits for a location fix.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.Variable;
import yourapp24.geo.Address;
import yourapp24.geo.GeoCoder;

final class DirectionLookupTask implements Runnable {

    final DirectionAction owner;

    DirectionLookupTask(DirectionAction direction_action) {
        owner = direction_action;
    }

    @Override
    public void run() {
        Variable originVariable = owner.request.fields.findByName("%ORT_VON%");
        Variable destinationVariable = owner.request.fields.findByName("%ORT_NACH%");
        try {
            if (destinationVariable != null) {
              owner.destinationName  = destinationVariable.getValue(true);
            }
            Address a2 = null;
            // A missing or empty destination is not geocoded and stays null, which showDirection
            // reports as not found.
            if (owner.destinationName != null && !owner.destinationName.equals("")) {
              a2 = GeoCoder.geocodeXml(owner.destinationName, owner.host.currentKey);
            }
            if (originVariable != null) {
                owner.originName = originVariable.getValue(true);
            }
            Address a1 = null;
            if (owner.originName != null && !owner.originName.equals("")) {
                a1 = GeoCoder.geocodeXml(owner.originName, owner.host.currentKey);
                owner.showDirection(a1, a2);
            }
            else {
                // use the current location as origin
                Variable you = owner.host.getCurrentConfig().variables.findByName("%YOU%");
                owner.originName = you.children.findById("dir").getText();
                owner.host.requestLocation(new DirectionLocationCallback(this, a2));
            }
        }
        catch (Throwable t) {
            owner.host.reportError(t, owner.request);
            if (owner.callback != null) {
                owner.callback.stop();
            }
        }
    }

}
