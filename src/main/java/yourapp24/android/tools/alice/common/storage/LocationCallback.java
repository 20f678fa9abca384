package yourapp24.android.tools.alice.common.storage;

import android.location.Location;

/**
 * Callback for receiving location updates.
 */
public interface LocationCallback {
	/** Fired when a new location was received. 
	 * @param loc the new location
	 **/
	void onLocation(Location loc);
}
