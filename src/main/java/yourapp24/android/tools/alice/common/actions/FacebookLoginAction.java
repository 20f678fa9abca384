/*
 * Voice action that posts text. handle starts a login if no session is open, and
 * FacebookLoginListener then stores the access token and calls showSignInDialog. showSignInDialog
 * inflates the post layout for DialogInitializer. The fields connected, statusMessage,
 * errorMessage and dialogView are written during the post and read back by ButtonDisabler.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tts.FacebookCallback;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;

public final class FacebookLoginAction extends BaseAction {
    /**
     * Records whether the last post succeeded. LoginResultListener sets it, and ButtonDisabler
     * passes it to showScreen together with dialogView.
     */
    boolean connected;
    String statusMessage;
    String errorMessage;
    ViewAnimation dialogView;

    @Override
    public final boolean isLocal() {
        return false;
    }

    @Override
    public final boolean handle(AbstractService abstractService, MatchResult matchResult, boolean silentMode, Lifecycle lifecycle) {
        super.handle(abstractService, matchResult, silentMode, lifecycle);
        FacebookCallback callback = new FacebookLoginListener(this);
        // Log in first unless a session is already open
        if (!this.host.facebook.isLoggedIn()) {
            this.host.facebook.login(callback);
        } else {
            callback.onSuccess();
        }
        // Returns true even when only the login has been started; the rest of the flow runs later
        // through the callback.
        return true;
    }

    public final void showSignInDialog() {
        super.inflateLayout(LayoutIds.facebookPost, null, new DialogInitializer(this));
    }
}
