/*
 * Thread that looks up the advertising ID through Google Play services and stores it in the user
 * profile preferences.
 */
package yourapp24.android.tools.alice.common;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import yourapp24.android.tools.alice.common.storage.UserProfilePreferences;

final class AdIdFetchThread extends Thread {
    final AliceCommonActivity activity;

    AdIdFetchThread(AliceCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The Play services lookup blocks, so it runs off the main thread. Any failure is printed,
        // and setAdvertisingId is then skipped.
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(this.activity.activity);
            (new UserProfilePreferences(this.activity.activity)).setAdvertisingId(info.getId());
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
