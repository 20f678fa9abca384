/*
 * Closing step of the compose form, run when a send succeeds or is cancelled. It disables the
 * three text fields and both buttons, shows the screen transition with the action's success flag,
 * and refreshes the session. Then it either speaks the status string and passes the action's
 * callback along, or, with no status set, starts that callback directly.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.Button;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.animation.ViewAnimation;

final class ComposeCallback implements Lifecycle {

    private final Button sendButton;

    private final Button cancelButton;

    private final ViewAnimation animation;

  final ComposeViewInitializer owner;

    ComposeCallback(ComposeViewInitializer compose_view_initializer, Button send, Button cancel, ViewAnimation anim) {
        owner = compose_view_initializer;
        sendButton = send;
        cancelButton = cancel;
        animation = anim;
    }

    @Override
    public void start() {
        owner.owner.subjectField.setEnabled(false);
        owner.owner.contactField.setEnabled(false);
        owner.owner.textField.setEnabled(false);
        sendButton.setEnabled(false);
        cancelButton.setEnabled(false);
        owner.owner.host.ui.showScreen(animation, owner.owner.success);
    owner.owner.host.sessionHolder.refresh();
        // -1 is the value the initializer stores before any send result arrives.
        if (owner.owner.statusResId != -1) {
      owner.owner.showMessage(owner.owner.host.resources.randomResourceString(owner.owner.statusResId), null, owner.owner.callback);
        }
        else {
            if (owner.owner.callback != null) {
                owner.owner.callback.start();
            }
        }
    }

    @Override
    public void stop() {
      start();
    }

}
