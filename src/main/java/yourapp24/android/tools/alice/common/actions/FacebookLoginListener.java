/*
 * Login callback. On success it saves the current access token under the preference key
 * "facebookToken" and opens the post dialog. On failure it only shows a short toast with the
 * localized failure text and the message, so the dialog never opens.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.Toast;

import yourapp24.android.tts.FacebookCallback;
import yourapp24.android.tts.FacebookShare;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.model.alias.PreferenceStore;

final class FacebookLoginListener implements FacebookCallback {
    final FacebookLoginAction owner;

    FacebookLoginListener(FacebookLoginAction owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess() {
        PreferenceStore preferenceStore = this.owner.host.preferences;
        preferenceStore.putString("facebookToken", FacebookShare.getAccessToken());
        this.owner.showSignInDialog();
    }

    @Override
    public final void onFailure(String message) {
        Toast.makeText(this.owner.host.activity, this.owner.host.activity.getString(StringIds.facebookLoginFailed) + ": " + message, Toast.LENGTH_SHORT).show();
    }
}
