/*
 * Completes sign-in on a worker thread: it reads the account name and auth token from the result
 * bundle, uses the name as the profile email when it matches an email pattern, logs in through
 * apiClient, reloads the profile and flags the personal settings as changed.
 */
package yourapp24.android.tools.alice.common;

import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;

import yourapp24.android.system.Preferences;

final class SignInRunnable implements Runnable {
    private final Bundle data;
    final SignInCallback parent;

    SignInRunnable(SignInCallback signInCallback, Bundle bundle) {
        this.parent = signInCallback;
        this.data = bundle;
    }

    @Override
    public final void run() {
        try {
            this.parent.activity.showProgress();
            String accountName = this.data.getString("authAccount");
            if (Patterns.EMAIL_ADDRESS.matcher(accountName).matches()) {
                this.parent.activity.profile.setEmail(accountName);
            }
            Log.d("PersonalInformationsActivity", new StringBuilder().append(this.data.keySet()).toString());
            String authToken = this.data.getString("authtoken");
            this.parent.activity.apiClient.loginWithGoogle(authToken, this.parent.activity.profile);
            this.parent.activity.loadProfile();
            Preferences.putBoolean("personal_settings_changed", true);
            // The client's last error text is shown after login, whatever it holds.
            this.parent.activity.showMessage(this.parent.activity.apiClient.getLastError());
        } catch (Throwable th) {
        }
        // Any exception in the steps above is swallowed, and the progress dialog is still
        // dismissed here.
        PersonalInformationsActivity.dismissProgress(this.parent.activity);
    }
}
