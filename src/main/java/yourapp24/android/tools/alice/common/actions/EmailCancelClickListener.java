/*
 * Sends the compose view's cancel button to the TimeAction handed in by ComposeViewInitializer.
 * The tap and the spoken cancel therefore end in one command, and the tapped view is never read.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.aivc.api.TimeAction;

/**
 * The cancel button runs the same command as the spoken cancel.
 */
final class EmailCancelClickListener implements View.OnClickListener {

    private final TimeAction command;

    final ComposeViewInitializer owner;

    EmailCancelClickListener(ComposeViewInitializer compose_view_initializer, TimeAction cancelCommand) {
        owner = compose_view_initializer;
        command = cancelCommand;
    }

    @Override
    public void onClick(View v) {
        // Clicks carry no match result, so null is passed.
        command.execute(null);

    }

}
