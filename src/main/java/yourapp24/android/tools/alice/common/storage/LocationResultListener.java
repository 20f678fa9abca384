package yourapp24.android.tools.alice.common.storage;

import android.location.Location;

import yourapp24.android.system.LocationCallback;
import yourapp24.core.info.data.GeoPosition;

final class LocationResultListener implements LocationCallback
{
    final LocationRequestCallback owner;
    private final LocationReceiver callback;

    LocationResultListener(LocationRequestCallback locationRequestCallback, LocationReceiver locationUpdateCallback)
    {
        owner = locationRequestCallback;
        callback = locationUpdateCallback;
    }

    /**
     * Non-null results are cached first. A null fix then falls back to the cached location, so the
     * receiver gets null only when none was ever stored.
     */
    public final void onLocation(Location result, GeoPosition positionInput)
    {
        if(result != null) owner.owner.location = result;
        if(positionInput != null) owner.owner.speechInput = positionInput;
        Location mlocation = result;
        if(mlocation == null && owner.owner.location != null) mlocation = owner.owner.location;
        if(callback != null) callback.onLocation(mlocation);
    }
}
