/*
 * Receives the recommended apps UnlockAppsListener built, or null when fetching or filtering them
 * threw.
 */
package yourapp24.android.tools.alice.common.actions;

import java.util.ArrayList;

public interface UnlockAppsCallback {
    void onAppsUnlocked(ArrayList items);
}
