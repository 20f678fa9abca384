/*
 * Finds the device location, geocodes it, and hands coordinates or addresses to map and navigation
 * apps. requestLocation uses a cached fix when it can; otherwise it starts updates on all
 * providers and defers a LocationFetcher thread. The last fix and its address live in static
 * fields shared by every instance, and a new fix clears the cached address. The navigate methods
 * choose an app by integer code and report whether an intent was started.
 */
package yourapp24.android.system;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.google.android.gms.location.d;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import yourapp24.geo.Address;
import yourapp24.geo.GeoCoder;

public final class LocationNavigator 
{
	/**
	 * requestLocation replaces this when it starts updates, so a value set through setListener
	 * does not survive that path.
	 */
	ReadyCallback listener = null;
	private Context context;
	LocationManager locationManager;
	/**
	 * Every provider from getAllProviders, enabled or not, captured once at construction.
	 */
	List providers;
	LocationUpdates locationListener;
	private d fusedLocation;
	
	/**
	 * Static cache shared by all instances. requestLocation refreshes it and clears lastAddress
	 * whenever a new fix is found.
	 */
	static Location lastLocation;
	static Address lastAddress = null;
	
	private LocationNavigator(Context context)
	{
		this.context = context;
		this.locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		this.providers = locationManager.getAllProviders();
		locationListener = new LocationUpdates(this);

		// A failure while setting up fusedLocation is printed and construction still completes.
		// findLastLocation then keeps the cached fix or asks the providers.
		try
		{			
			fusedLocation = new d(this.context, locationListener, locationListener);
			fusedLocation.b();
		}
		catch (Throwable e)
		{
			System.out.println(e);
		}
	}
	
	private void runOnMainThread(Runnable todo)
	{
		if (Thread.currentThread() == context.getMainLooper().getThread()) 
		{
			todo.run();
		}
		else
		{
			Handler mainHandler = new Handler(context.getMainLooper());    
		    mainHandler.post(todo);
		}
	}
	
	public final void showOnMap(double latitude, double longitude)
	{
		String encoding = Charset.defaultCharset().displayName();
		try
		{
			// Example: latitude 48.1 and longitude 11.5 encode to 48.1%2C11.5, giving the URI
			// geo:48.1%2C11.5?z=16.
			String coordinates = URLEncoder.encode(latitude + "," + longitude, encoding);
			Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + coordinates + "?z=16"));
			context.startActivity(viewIntent);
		}
		catch (Throwable e)
		{
			// Reached when starting the geo intent throws, for instance when no app handles it.
			// The google.navigation: URI is tried instead, and a throw from that attempt reaches
			// the caller.
			Intent mapsIntent = new Intent(Intent.ACTION_VIEW);
			try
			{
				String coordinates = URLEncoder.encode(latitude + "," + longitude, encoding);
				mapsIntent.setData(Uri.parse("google.navigation:q=" + coordinates));
			}
			catch (UnsupportedEncodingException e1)
			{
				// empty
			}
			context.startActivity(mapsIntent);
		}
	}
	
	public final void setListener(ReadyCallback listener)
	{
		this.listener = listener;
	}
	
	public final void requestLocation(LocationCallback callback, boolean forceUpdate, String geoCodeLanguage)
	{
		// With location off, the callback still receives the cached pair, and either value may be
		// null.
		if (isLocationEnabled())
		{
			// The fetch thread is built up front but started here only when a fix exists and its
			// address is missing.
			LocationFetcher fetcher = new LocationFetcher(this, geoCodeLanguage, callback);
			Thread fetchThread = new Thread(fetcher);
	
			Location loc = findLastLocation();
			// A new fix invalidates the cached address, because that address belonged to the older
			// fix.
			if (loc != null)
			{
				lastLocation = loc;
				lastAddress = null;
			}
			
			// When there is no fix at all, or an update is forced, updates start. The unstarted
			// thread is then handed to a ThreadStarter kept as the listener.
			if (lastLocation == null || forceUpdate)
			{
				this.startLocationUpdates();
				listener = new ThreadStarter(this, fetchThread);
			}
			else if (lastAddress == null)
				fetchThread.start();
			else if (callback != null)
				callback.onLocation(LocationNavigator.lastLocation, LocationNavigator.lastAddress);
		}
		else if (callback != null)
			callback.onLocation(LocationNavigator.lastLocation, LocationNavigator.lastAddress);
	}
	
	public static LocationNavigator create(Context context)
	{
		return new LocationNavigator(context);
	}
	
	public static Address geocode(Location location, String language)
	{
		ArrayList addresses;
		addresses = GeoCoder.geocodeLocation(location.getLatitude(), location.getLongitude(), language);
		Address address = null;
		// Takes the first GeoCoder match. A null or empty result gives null.
		if (addresses != null && addresses.size() > 0)
		{
			address = (Address)addresses.get(0);	
		}
		return address;
	}

	public final void setProvidersEnabled(boolean enabled)
	{
		// Settings.Secure.setLocationProviderEnabled requires WRITE_SECURE_SETTINGS and throws
		// without it. In that case the location settings screen opens instead, and any providers
		// switched before the throw stay switched.
		try
		{
			for (int i=0; i<providers.size(); i++)
			{
				Settings.Secure.setLocationProviderEnabled(context.getContentResolver(),
						(String)providers.get(i), enabled);
			}
		}	
		catch (Throwable e)
		{
			Intent viewIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
			context.startActivity(viewIntent);
		}
	}

	public final boolean isLocationEnabled()
	{
		// Only the gps and network providers count, each only if the device lists it. A device
		// with just a passive provider gives false.
		return (providers.contains("gps") && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
				|| (providers.contains("network") && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
	}
	
	public final boolean navigateTo(double latitude, double longitude, int app, String encoding)
	{
		// Codes: 0 is a google.navigation URI with a geo:0,0?q= fallback, 1 a custom start action
		// with float extras, 2 a plain geo: URI, 3 a pipe-separated http URI, and 4 an ll= query.
		// Any other code, or any throw, returns false. True only means startActivity returned.
		boolean success = true;
		try
		{		
			if (app == 0)
			{ // google navigation
				Intent mapsIntent = new Intent(Intent.ACTION_VIEW);				
				try
				{					
					String coordinates = URLEncoder.encode(latitude + "," + longitude, encoding);
					mapsIntent.setData(Uri.parse("google.navigation:q=" + coordinates));
					context.startActivity(mapsIntent);
				}
				catch (Throwable e)
				{
					String coordinates = URLEncoder.encode(latitude + "," + longitude, encoding);
					mapsIntent.setData(Uri.parse("geo:0,0?q=" + coordinates));
					context.startActivity(mapsIntent);
				}
			}
			else if (app == 1)
			{ // navigon
				try
				{
					Intent mapsIntent = new Intent("android.intent.action.navigon.START_PUBLIC");					
					// The float cast keeps about seven significant digits, so 48.1371546 becomes
					// roughly 48.13715.
					mapsIntent.putExtra("latitude", (float)latitude);					
					mapsIntent.putExtra("longitude", (float)longitude);
					context.startActivity(mapsIntent);
				}
				catch (ActivityNotFoundException e)
				{
					success = false;
				}
			}
			else if (app == 2)
			{ // default maps
				Intent mapsIntent = new Intent(Intent.ACTION_VIEW);
				String coordinates = URLEncoder.encode(latitude + "," + longitude, encoding);
				mapsIntent.setData(Uri.parse("geo:" + coordinates));
				context.startActivity(mapsIntent);				
			}
			else if (app == 3)
			{ // map sygic
				// Longitude comes first: latitude 48.1 and longitude 11.5 give
				// .../coordinate|11.5|48.1|drive.
				String sygicAddr = "http://com.sygic.aura/coordinate|" + longitude + "|" + latitude + "|drive";
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sygicAddr));				
				context.startActivity(mapIntent);				
			}
			else if (app == 4)
			{ // Waze
				String wazeAddr = "waze://?ll=" + latitude + "," + longitude + "&navigate=yes&z=10";
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(wazeAddr));				
				context.startActivity(mapIntent);				
			}
			else success = false;
		}
		catch(Throwable ex)
		{
			success = false;
		}
		
		return success;		
	}
	
	public final boolean navigateToAddress(String address, int app, String encoding)
	{
		// Uses the same app codes and result rule as navigateTo, but passes the address text
		// instead of coordinates. Code 1 sends it as a free-text extra.
		boolean success = true;		
		try
		{				
			if (app == 0)
			{ // google navigation
				Intent mapsIntent = new Intent(Intent.ACTION_VIEW);
				try
				{					
					mapsIntent.setData(Uri.parse("google.navigation:q=" + URLEncoder.encode(address, encoding)));
					context.startActivity(mapsIntent);
				}
				catch (Throwable e)
				{
					mapsIntent.setData(Uri.parse("geo:0,0?q=" + URLEncoder.encode(address, encoding)));
					context.startActivity(mapsIntent);
				}
			}
			else if (app == 1)
			{ // navigon
				try
				{
					Intent mapsIntent = new Intent("android.intent.action.navigon.START_PUBLIC");
					mapsIntent.putExtra("free_text_address", address);
					context.startActivity(mapsIntent);
				}
				catch (ActivityNotFoundException e)
				{
					success = false;
				}				
			}
			else if (app == 2)
			{ // default maps
				Intent mapsIntent = new Intent(Intent.ACTION_VIEW);				
				mapsIntent.setData(Uri.parse("geo:0,0?q=" + URLEncoder.encode(address, encoding)));
				context.startActivity(mapsIntent);				
			}
			else if (app == 3)
			{ // map sygic
				String sygicAddr = "http://com.sygic.aura/address|" + address + "|drive";
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sygicAddr));
				context.startActivity(mapIntent);				
			}
			else if (app == 4)
			{ // Waze
				String wazeAddr = "waze://?q=" + address;
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(wazeAddr));
				context.startActivity(mapIntent);				
			}
			else success = false;
		}
		catch(Throwable ex)
		{
			success = false;
		}
		return success;		
	}
	
	public final void startLocationUpdates()
	{
		// requestLocationUpdates without a Looper argument must be called on a Looper thread and
		// delivers its callbacks there. Starting and stopping both go through the main thread for
		// that reason.
		runOnMainThread(new LocationUpdateStarter(this));		
	}
	
	public final void stopLocationUpdates()
	{
		runOnMainThread(new LocationUpdateStopper(this));
	}
	
	public final boolean isAnyProviderEnabled()
	{
		boolean isEnabled = false;
		int i = 0;
		while (!isEnabled && i<providers.size())
		{
			isEnabled = locationManager.isProviderEnabled((String)providers.get(i));
			i++;
		}
		return isEnabled;
	}
	
	public final Location findLastLocation()
	{		
		Location loc = lastLocation;
		
		try
		{
			// If this throws, loc keeps the static cached fix. If it returns null, that cached fix
			// is replaced, and the providers are then asked in list order for a last known
			// location.
			loc = fusedLocation.a();
		}
		catch (Throwable e)
		{
            e.printStackTrace();
		}
		
		int i = 0;
		while (loc == null && i<providers.size())
		{
			loc = locationManager.getLastKnownLocation((String)providers.get(i));
			i++;
		}
		return loc;
	}	
}
