/*
 * Runnable that fills LocationNavigator's shared static lastAddress from lastLocation when no
 * address is cached, then reports both values to a callback. ThreadStarter starts it on the first
 * fix, and LocationUpdates clears lastAddress on each new fix so the next run looks the address up
 * again.
 */
package yourapp24.android.system;

/**
 * Geocodes the last location into the last address when none is cached, then hands both to the
 * callback. Runs on its own thread, since geocoding goes to the web.
 */
final class LocationFetcher implements Runnable {
	final LocationNavigator owner;
	private final String geoCodeLanguage;
	private final LocationCallback callback;

	LocationFetcher(LocationNavigator owner, String geoCodeLanguage, LocationCallback callback) {
		this.owner = owner;
		this.geoCodeLanguage = geoCodeLanguage;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// A cached address is reused. With no location there is nothing to geocode, and the
		// callback receives the current values, possibly both null.
		if (LocationNavigator.lastAddress == null && LocationNavigator.lastLocation != null) {
			try {
				LocationNavigator.lastAddress = LocationNavigator.geocode(LocationNavigator.lastLocation,
						geoCodeLanguage);
			} catch (Throwable e) {
				// A failed lookup leaves lastAddress null, and the callback still runs with the
				// location alone.
				e.printStackTrace();
			}
		}
		if (callback != null) {
			callback.onLocation(LocationNavigator.lastLocation, LocationNavigator.lastAddress);
		}
	}
}
