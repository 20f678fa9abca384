/*
 * Completes an OpenScreenAction once a screen it started returns: the listener removes itself from
 * the host's activity-result registry and then starts the action's callback, so the conversation
 * resumes after the screen closes.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.Intent;

import yourapp24.android.system.ActivityResultCallback;

final class ActivityResultListener implements ActivityResultCallback {

    final OpenScreenAction owner;

    ActivityResultListener(final OpenScreenAction owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(final int method, final int resultCode, final Intent data) {
        // These are the request codes OpenScreenAction passes for its screens; a result with any
        // other code leaves the listener registered and does nothing.
        if (method == 56789 || method == 67890 || method == 67891) {
            this.owner.host.activityResults.removeListener(this);
            if (this.owner.callback != null) {
                this.owner.callback.start();
            }
        }
    }
}
