/*
 * Registers the navigator's listener with every listed provider, with minimum time and distance of
 * zero, so each update is delivered.
 */
package yourapp24.android.system;

final class LocationUpdateStarter implements Runnable
{
	final LocationNavigator owner;
	
	LocationUpdateStarter(LocationNavigator owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		for (int i=0; i<owner.providers.size(); i++)
		{
			owner.locationManager.requestLocationUpdates((String)owner.providers.get(i), 0, 0, owner.locationListener);
		}
	}
}
