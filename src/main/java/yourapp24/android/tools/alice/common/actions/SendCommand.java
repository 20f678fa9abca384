/*
 * Sends the composed email. After scheduling a session update it passes the texts of the
 * recipient, subject and body views to TelephonyHelper.sendEmail, together with the activity and
 * its result registry.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.TimeAction;
import yourapp24.android.system.TelephonyHelper;

final class SendCommand extends TimeAction {

    final ComposeViewInitializer owner;

    SendCommand(ComposeViewInitializer compose_view_initializer) {
        owner = compose_view_initializer;
    }

    @Override
    public void execute(MatchResult result) {
      owner.owner.host.sessionHolder.scheduleUpdate(false);
        // The outcome arrives later through SendResultCallback, not as a return value here.
        TelephonyHelper.sendEmail(owner.owner.textField.getText().toString(), owner.owner.contactField.getText().toString(), owner.owner.subjectField.getText().toString(), null, owner.owner.host.activity, owner.owner.host.activityResults, new SendResultCallback(this));
    }

}
