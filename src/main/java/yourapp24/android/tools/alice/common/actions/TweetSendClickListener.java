package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.aivc.api.TimeAction;

/**
 * The Send button runs the same command as the spoken send trigger. The view argument is ignored.
 */
final class TweetSendClickListener implements View.OnClickListener
{
    final ComposerSetup owner;
    private final TimeAction command;
    
    TweetSendClickListener(final ComposerSetup owner, final TimeAction command) {
        this.owner = owner;
        this.command = command;
    }
    
    @Override
    public void onClick(final View view) {
        this.command.execute(null);
    }
}
