/*
 * Records the outcome of the email send on ComposeAction. A result marks success with the
 * message_sent status, and a cancel marks failure with message_not_sent. Both then start nextStep,
 * the ComposeCallback, which speaks that status.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.system.ResultListener;
import yourapp24.android.tools.alice.common.StringIds;

final class SendResultCallback implements ResultListener {

    final SendCommand owner;

    SendResultCallback(SendCommand send_command) {
        owner = send_command;
    }

    @Override
    public void onResult() {
        owner.owner.owner.success = true;
        owner.owner.owner.statusResId = StringIds.message_sent;
        owner.owner.owner.nextStep.start();
    }

    @Override
    public void onCancel() {
        owner.owner.owner.success = false;
        owner.owner.owner.statusResId = StringIds.message_not_sent;
        owner.owner.owner.nextStep.start();
    }

}
