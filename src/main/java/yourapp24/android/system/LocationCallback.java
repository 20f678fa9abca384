/*
 * Single-method callback that LocationFetcher and LocationTask use to pass a position and its
 * address along.
 */
package yourapp24.android.system;

import android.location.Location;

import yourapp24.geo.Address;

/**
 * Receives a position and its address (either may be null) from {@link LocationNavigator}.
 */
public interface LocationCallback {
	void onLocation(Location location, Address address);
}
