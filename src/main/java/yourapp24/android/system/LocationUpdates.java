/*
 * LocationListener that stores every fix in LocationNavigator's static lastLocation, clears the
 * cached address and then pings the owner's current listener. That listener is, for example, a
 * ThreadStarter waiting for a request's first fix.
 */
package yourapp24.android.system;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Takes each new fix of the providers as the navigator's last location and tells its listener.
 */
final class LocationUpdates implements LocationListener {
	final LocationNavigator owner;

	LocationUpdates(LocationNavigator owner) {
		this.owner = owner;
	}

	@Override
	public final void onLocationChanged(Location location) {
		LocationNavigator.lastLocation = location;
		// Cleared so that the next LocationFetcher run geocodes the new position instead of
		// pairing it with the old address.
		LocationNavigator.lastAddress = null;
		if (owner.listener != null) {
			owner.listener.onChecked();
		}
	}

	/**
	 * Status and provider changes are ignored; only new fixes have any effect.
	 */
	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onProviderDisabled(String provider) {
	}
}
