package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Stand-in for the location client of Google Play services (old LocationClient, under the
 * obfuscated name the app calls). Not Google's library: it hands on to Android's LocationManager
 * and answers the newest last-known fix of its providers. It is always connected, so the
 * connection listeners it is given are never called.
 */
public class d {
	private final LocationManager locationManager;

	public d(Context context, Object connectionCallbacks, Object connectionFailedListener) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** Connects (nothing to do here). */
	public void b() {
	}

	/** Disconnects (nothing to do here). */
	public void c() {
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
