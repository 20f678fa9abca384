/*
 * Receives the outcome of a post. It sets a random success or failure phrase as the action's
 * statusMessage, clears errorMessage, records success in connected and starts the callback. That
 * callback is the shared ButtonStateCallback, which disables the dialog and speaks the status. On
 * failure the raw message is also shown in the UI.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tts.FacebookCallback;
import yourapp24.android.tools.alice.common.PhraseIds;
import yourapp24.aivc.api.Lifecycle;

final class LoginResultListener implements FacebookCallback {
    final ReadTextCommand parent;
    private final Lifecycle callback;

    LoginResultListener(ReadTextCommand parent, Lifecycle callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        this.parent.owner.owner.statusMessage = this.parent.owner.owner.host.resources.randomResourceString(PhraseIds.facebookPosted);
        this.parent.owner.owner.errorMessage = null;
        this.finish(true);
    }

    @Override
    public final void onFailure(String message) {
        this.parent.owner.owner.statusMessage = this.parent.owner.owner.host.resources.randomResourceString(PhraseIds.facebookPostFailed);
        this.parent.owner.owner.errorMessage = null;
        this.parent.owner.owner.host.ui.showMessage(message);
        this.finish(false);
    }

    /**
     * finish runs only after the messages are set, because the callback's ButtonDisabler reads
     * them along with connected.
     */
    private void finish(boolean success) {
        this.parent.owner.owner.connected = success;
        this.callback.start();
    }
}
