/*
 * Lifecycle step that asks the navigator for a fix, passing flag false and the current language
 * key. The caller's callback is wrapped in a LocationResultListener. stop does the same as start,
 * so a return from the settings screen requests a fix whether or not location was switched on.
 */
package yourapp24.android.tools.alice.common.storage;

import yourapp24.aivc.api.Lifecycle;

final class LocationRequestCallback implements Lifecycle
{
    final ActivityContext owner;
    private final boolean flag;
    private final LocationCallback callback;

    LocationRequestCallback(ActivityContext activityContext, LocationCallback locationUpdateCallback)
    {
        owner = activityContext;
        flag = false;
        callback = locationUpdateCallback;
    }

    public final void start()
    {
        owner.locationNavigator.requestLocation(new LocationResultListener(this, callback), flag, owner.currentKey);
    }

    public final void stop()
    {
        start();
    }
}
