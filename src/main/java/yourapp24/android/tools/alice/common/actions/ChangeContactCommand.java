/*
 * Command that asks for the recipient again. It schedules a session update, moves focus to the
 * compose form's textField on the UI thread, and speaks a random ask_recipient prompt with a
 * ChangeContactCallback as its callback.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.TimeAction;
import yourapp24.android.tools.alice.common.StringIds;

final class ChangeContactCommand extends TimeAction {

    final ComposeViewInitializer owner;

    ChangeContactCommand(ComposeViewInitializer compose_view_initializer) {
        owner = compose_view_initializer;
    }

    @Override
    public void execute(MatchResult result) {
      owner.owner.host.sessionHolder.scheduleUpdate(false);
        owner.owner.host.activity.runOnUiThread(new FocusRunnable(this));
        owner.owner.showMessage(owner.owner.host.resources.randomResourceString(StringIds.ask_recipient), null, new ChangeContactCallback(this));
    }

}
