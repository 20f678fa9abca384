package yourapp24.android.tools.alice.common.storage;

import android.location.Location;

/**
 * Receives the location obtained for a request; the value may be null.
 */
public interface RawLocationCallback
{
    /**
     * Callback contract with a single method through which a request's Location is handed back.
     */
    public void onLocation(Location location);
}
