/*
 * Bridges LocationNavigator to a screen. startLocating stores the screen's callback and registers
 * this object for one located address. onLocation is called from the fetch thread and posts the
 * result to the UI thread. A result missing either the location or the address is dropped, and the
 * screen's callback is then never told.
 */
package yourapp24.android.system;

import android.app.Activity;
import android.location.Location;

import java.util.Locale;

import yourapp24.geo.Address;

/**
 * Locates the device once for a screen: asks the navigator for a fresh fix and its address, and
 * hands a found address to the screen's callback on the UI thread.
 */
public final class LocationTask implements LocationCallback {
	private final Activity activity;
	private final LocationNavigator navigator;
	private LocationCallback callback;

	public LocationTask(Activity activity, LocationNavigator navigator) {
		this.activity = activity;
		this.navigator = navigator;
	}

	public final void startLocating(LocationCallback callback) {
		// Each call replaces the stored callback, so if two requests are in flight, both results
		// go to the later callback.
		this.callback = callback;
		navigator.requestLocation(this, true, Locale.getDefault().getLanguage());
	}

	@Override
	public final void onLocation(final Location location, final Address address) {
		if (location != null && address != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					callback.onLocation(location, address);
				}
			});
		}
	}
}
