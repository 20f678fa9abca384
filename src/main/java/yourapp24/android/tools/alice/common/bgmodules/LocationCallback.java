package yourapp24.android.tools.alice.common.bgmodules;

import android.location.Location;
import android.location.LocationListener;

import yourapp24.android.tools.alice.common.storage.LocationEntry;

/**
 * The connection callbacks and location listener handed to the location client of
 * LocationReminderModule. The client (Play services location, a stand-in here) is always connected.
 * Each fix marks the saved locations within their radius as entered and the others as left; a
 * change fires the module's reminders of that location.
 */
final class LocationCallback implements LocationListener {
	final LocationReminderModule module;

	LocationCallback(LocationReminderModule module) {
		this.module = module;
	}

	@Override
	public final void onLocationChanged(Location location) {
		module.lastLocation = location;
		long now = System.currentTimeMillis();
		for (Object o : module.host.locations.queryLocations()) {
			LocationEntry loc = (LocationEntry) o;
			float[] distance = new float[1];
			Location.distanceBetween(loc.lat, loc.lng, location.getLatitude(), location.getLongitude(), distance);
			loc.distance = distance[0];
			int inside = distance[0] <= loc.radius ? 1 : 0;
			boolean changed = inside != loc.isNearest;
			if (changed && inside == 1)
				loc.tsEntered = loc.tsEnteredNearest = now;
			else if (changed)
				loc.tsLeft = loc.tsLeftNearest = now;
			loc.isNearest = inside;
			module.host.locations.saveLocation(loc);
			if (changed && inside == 1)
				module.onGeofenceEnter(loc);
			else if (changed)
				module.onGeofenceExit(loc);
		}
	}
}
