package yourapp24.android.tools.alice.common.storage;

import android.location.Location;

import yourapp24.android.system.LocationCallback;
import yourapp24.geo.Address;

/**
 * Passes a navigator result on to the caller's one-argument callback. Any non-null fix and address
 * are cached on the ActivityContext. When the new fix is null, the cached fix is sent in its
 * place: null result with a cached fix gives the cached one, and null with nothing cached gives
 * null.
 */
final class LocationResultListener implements LocationCallback
{
    final LocationRequestCallback owner;
    private final yourapp24.android.tools.alice.common.storage.LocationCallback callback;

    LocationResultListener(LocationRequestCallback locationRequestCallback, yourapp24.android.tools.alice.common.storage.LocationCallback locationUpdateCallback)
    {
        owner = locationRequestCallback;
        callback = locationUpdateCallback;
    }

    public final void onLocation(Location result, Address positionInput)
    {
        if(result != null) owner.owner.location = result;
        if(positionInput != null) owner.owner.lastAddress = positionInput;
        Location mlocation = result;
        if(mlocation == null && owner.owner.location != null) mlocation = owner.owner.location;
        if(callback != null) callback.onLocation(mlocation);
    }
}
