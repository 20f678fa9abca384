/*
 * Receives the outcome of the account sign-in flow: a result bundle is processed on a new thread
 * by SignInRunnable, an error shows its message and dismisses the progress dialog, and a cancel
 * only dismisses it.
 */
package yourapp24.android.tools.alice.common;

import android.os.Bundle;
import android.util.Log;

import yourapp24.android.account.AuthCallback;

final class SignInCallback implements AuthCallback {

    final PersonalInformationsActivity activity;

    SignInCallback(PersonalInformationsActivity personalInformationsActivity) {
        this.activity = personalInformationsActivity;
    }

    @Override
    public final void onResult(Bundle bundle) {
        // A separate thread runs SignInRunnable, which performs the login call and the profile
        // load.
        new Thread(new SignInRunnable(this, bundle)).start();
    }

    @Override
    public final void onError(String str) {
        this.activity.showMessage(str);
        PersonalInformationsActivity.dismissProgress(this.activity);
        Log.d("PersonalInformationsActivity", new StringBuilder("Error: ").append(str).toString());
    }

    @Override
    public final void onCancel() {
        PersonalInformationsActivity.dismissProgress(this.activity);
    }
}
