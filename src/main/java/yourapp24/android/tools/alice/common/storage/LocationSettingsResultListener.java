package yourapp24.android.tools.alice.common.storage;

import android.content.Intent;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.system.ActivityResultCallback;

/**
 * Handles the return from the location settings screen and ignores any other request code. It
 * removes itself from the registry first, so it runs only once. The scene listener is then started
 * if location is now enabled, or stopped if it is not.
 */
final class LocationSettingsResultListener implements ActivityResultCallback
{
    final ActivityContext owner;
    private final Lifecycle callback;

    LocationSettingsResultListener(ActivityContext activityContext, Lifecycle sceneListener)
    {
        owner = activityContext;
        callback = sceneListener;
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(requestCode == 9045610)
        {
            owner.activityResults.removeListener(this);
            if(callback != null)
            {
                if(owner.locationNavigator.isLocationEnabled()) callback.start();
                else callback.stop();
            }
        }
    }
}
