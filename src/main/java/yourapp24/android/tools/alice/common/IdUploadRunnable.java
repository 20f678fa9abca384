/*
 * Registers with Google Cloud Messaging using the activity's commonKey. It stores the returned
 * registration ID in the user profile preferences and asks the service to sync it.
 */
package yourapp24.android.tools.alice.common;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import yourapp24.android.tools.alice.common.storage.UserProfilePreferences;

final class IdUploadRunnable implements Runnable {
    final AliceCommonActivity activity;

    IdUploadRunnable(AliceCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // register blocks on the network, so this must not run on the main thread.
            String registrationId = GoogleCloudMessaging.getInstance(this.activity.activity).register(this.activity.commonKey);
            // When no service is bound, the new ID is dropped rather than stored.
            if (this.activity.aliceService != null) {
                (new UserProfilePreferences(this.activity.activity)).setRegistrationId(registrationId);
                this.activity.aliceService.syncRegistration();
            }
        } catch (Throwable e) {
            // Any failure in registering, storing or syncing is swallowed silently.
            ;
        }

    }
}
