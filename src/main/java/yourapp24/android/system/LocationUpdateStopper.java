/*
 * Unregisters the navigator's listener from all location updates in one call.
 */
package yourapp24.android.system;

final class LocationUpdateStopper implements Runnable 	
{
	final LocationNavigator owner;
	
	LocationUpdateStopper(LocationNavigator owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		owner.locationManager.removeUpdates(owner.locationListener);
	}
}
