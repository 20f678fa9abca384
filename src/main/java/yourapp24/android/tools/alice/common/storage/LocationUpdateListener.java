package yourapp24.android.tools.alice.common.storage;

import android.location.Location;

import yourapp24.android.system.LocationCallback;
import yourapp24.geo.Address;

/**
 * Stores a non-null fix and address on the shared context, then passes the new result to the raw
 * callback as it is. Unlike LocationResultListener, a null result is passed on as null rather than
 * replaced by the cached fix.
 */
final class LocationUpdateListener implements LocationCallback
{
    final AliceContext context;
    private final RawLocationCallback callback;

    LocationUpdateListener(AliceContext aliceContext, RawLocationCallback locationListener)
    {
        context = aliceContext;
        callback = locationListener;
    }

    public final void onLocation(Location result, Address positionInput)
    {
        if(result != null) context.location = result;
        if(positionInput != null) context.lastAddress = positionInput;
        if(callback != null) callback.onLocation(result);
    }
}
