/*
 * Location callback used when no origin was named. When a fix arrives it computes the direction
 * from host.lastAddress to the destination geocoded earlier; if either is null, showDirection
 * speaks its not-found message.
 */
package yourapp24.android.tools.alice.common.actions;

import android.location.Location;

import yourapp24.android.tools.alice.common.storage.LocationCallback;
import yourapp24.geo.Address;

final class DirectionLocationCallback implements LocationCallback {

    private final Address destination;

    final DirectionLookupTask owner;

    DirectionLocationCallback(DirectionLookupTask direction_lookup_task, Address a2) {
        owner = direction_lookup_task;
        destination = a2;
    }

    @Override
    public void onLocation(Location location) {
        owner.owner.showDirection(owner.owner.host.lastAddress, destination);
    }

}
