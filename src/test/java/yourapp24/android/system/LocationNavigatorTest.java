/*
 * Checks LocationNavigator against Robolectric's ShadowLocationManager. findLastLocation picks the
 * newest of the providers' last known fixes. A fix that arrives after startLocationUpdates is
 * stored in the static lastLocation, removes the update listener, and starts the thread handed to
 * ThreadStarter. fix() builds a GPS-provider Location with coordinates and a time in milliseconds.
 */
package yourapp24.android.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import yourapp24.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(AppTestRunner.class)
public class LocationNavigatorTest {

	private static Location fix(double latitude, double longitude, long time) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(time);
		return location;
	}

	@Test
	public void lastLocationComesFromTheFusedLocationStandIn() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(52.5, 13.4, 1000L));
		// The GPS fix has time 2000 against the network fix's 1000, so "newest" means the largest
		// getTime, whatever the provider order.
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(48.1, 11.6, 2000L));

		Location last = LocationNavigator.create(app).findLastLocation();

		// the newest fix of all providers
		assertEquals(48.1, last.getLatitude(), 0.0001);
	}

	@Test
	public void aFreshFixEndsTheUpdatesAndStartsTheAddressLookup() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		LocationNavigator navigator = LocationNavigator.create(app);
		// A one-element array lets the anonymous Runnable set a flag that the test thread reads
		// after join.
		final boolean[] fetched = { false };
		Thread fetch = new Thread(new Runnable() {
			@Override
			public void run() {
				fetched[0] = true;
			}
		});
		navigator.startLocationUpdates();
		// Set after startLocationUpdates and before the simulated fix, so it is in place when the
		// fix is delivered.
		navigator.listener = new ThreadStarter(navigator, fetch);

		shadowOf(manager).simulateLocation(fix(50.9, 6.9, 3000L));
		// Runs the main looper's pending work, which is where the location callback is delivered.
		shadowOf(Looper.getMainLooper()).idle();
		// Waits at most two seconds; if the thread was never started, join returns at once and the
		// flag check below fails.
		fetch.join(2000);

		assertEquals(50.9, LocationNavigator.lastLocation.getLatitude(), 0.0001);
		assertTrue(fetched[0]);
		// After a single fix the navigator's listener must no longer be registered, so later fixes
		// cannot start another lookup.
		assertFalse(shadowOf(manager).getLocationUpdateListeners().contains(navigator.locationListener));
	}
}
