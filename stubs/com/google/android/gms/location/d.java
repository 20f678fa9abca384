package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Stand-in for the location client of Google Play services (old LocationClient, under the
 * obfuscated name the app calls). Not Google's library: it hands on to Android's LocationManager
 * and answers the newest last-known fix of its providers. It is always connected, so the
 * connection listeners it is given are never called; location updates go to the listener handed
 * to a(LocationRequest, LocationListener).
 */
public class d {
	private final LocationManager locationManager;

	/**
	 * Every method works without b(), whereas the library's client throws IllegalStateException
	 * until it is connected.
	 */
	public d(Context context, Object connectionCallbacks, Object connectionFailedListener) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** Connects (nothing to do here). */
	public void b() {
	}

	/** Disconnects: the listener of a(LocationRequest, LocationListener) gets no more updates. */
	public void c() {
		if (listener != null)
			locationManager.removeUpdates(listener);
	}

	private LocationListener listener;

	/** Requests location updates of every provider for the listener, on the main thread. */
	public void a(LocationRequest request, LocationListener listener) {
		this.listener = listener;
		// The request is ignored: all providers, enabled or not, are asked for every fix (0 ms, 0
		// m), whereas the library follows the request's interval and priority.
		for (String provider : locationManager.getAllProviders())
			locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
	}

	/** The newest last-known location of all providers, or null. */
	public Location a() {
		Location best = null;
		for (String provider : locationManager.getAllProviders()) {
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null && (best == null || location.getTime() > best.getTime())) {
				best = location;
			}
		}
		return best;
	}
}
