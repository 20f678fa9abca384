/*
 * Fetches app recommendations for unlocking a function once a location callback arrives: it picks
 * a country code, asks the server for recommendations for this SDK level and product, and drops
 * apps already unlocked or installed. The remaining HelpItems go to UnlockAppsCallback, and any
 * exception sends null instead. The location argument itself is never read; the country comes from
 * the host's last address.
 */
package yourapp24.android.tools.alice.common.actions;

import android.location.Location;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Document;

import yourapp24.android.system.AppManager;
import yourapp24.android.tools.alice.common.help.HelpItem;
import yourapp24.android.tools.alice.common.storage.ActivityContext;
import yourapp24.android.tools.alice.common.storage.LocationCallback;

final class UnlockAppsListener implements LocationCallback {
    private final ActivityContext app;

    private final String productId;

    private final UnlockAppsCallback callback;

    UnlockAppsListener(final ActivityContext app, final String productId, final UnlockAppsCallback callback) {
        super();
        this.app = app;
        this.productId = productId;
        this.callback = callback;
    }

    @Override
    public final void onLocation(final Location location) {
        try {
            // The country comes from the last address, else from the default locale, e.g. a device
            // locale of en_US gives "US".
            String country = this.app.lastAddress != null ? this.app.lastAddress.countryCode : null;
            if (country == null) {
                country = Locale.getDefault().getCountry();
            }
            // The server API is created on demand if the host has not set it up yet.
            if (this.app.serverApi == null) {
                this.app.initServerApi();
            }
            final Document doc = this.app.serverApi.recommendApps("unlock_function", country, String.valueOf(Build.VERSION.SDK_INT), this.productId);
            // When the server returns no document the callback is not called at all.
            if (doc != null) {
                final ArrayList unlockApps = new ArrayList();
                boolean containsItem;
                final ArrayList appList = RecommendAppsAction.parseItems(doc);
                final List installedApps = this.app.permissions.getAllApps();
                if (appList != null && appList.size() > 0) {
                    for (int i = 0; i < appList.size(); i++) {
                        // skip apps that are already unlocked or installed
                        containsItem = false;
                        // An app counts as unlocked when its recommended package name contains an
                        // installed entry's package name and that entry has a non-zero unlockTime;
                        // e.g. "com.example.app.pro" contains "com.example.app".
                        for (int j = 0; j < installedApps.size(); j++) {
                            if (((HelpItem) appList.get(i)).packageName.contains(((HelpItem) installedApps.get(j)).packageName) && ((HelpItem) installedApps.get(j)).unlockTime != 0L) {
                                containsItem = true;
                                break;
                            }
                        }
                        if (!containsItem) {
                            // Apps not found unlocked are still skipped if the package is already
                            // installed on the device.
                            containsItem = AppManager.isInstalled(this.app.activity, ((HelpItem) appList.get(i)).packageName);
                        }
                        if (!containsItem) {
                            unlockApps.add((HelpItem) appList.get(i));
                        }
                    }
                }
                // The list may be empty when every recommendation was filtered out or none came
                // back.
                if (this.callback != null) {
                    this.callback.onAppsUnlocked(unlockApps);
                }
            }
        } catch (Throwable t) {
            if (this.callback != null) {
                this.callback.onAppsUnlocked(null);
            }
            Log.d("RecommendAppsAction.getUnlockApps", t.getClass().getName() + ": " + t.getMessage());
        }
    }
}
