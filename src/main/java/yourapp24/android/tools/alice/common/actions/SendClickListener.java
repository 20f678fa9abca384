/*
 * Click handler for the send button that runs the same SendCommand a spoken send trigger would,
 * with no match result, so both paths send the mail the same way.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.aivc.api.TimeAction;

final class SendClickListener implements View.OnClickListener {

    private final TimeAction command;

    final ComposeViewInitializer owner;

    SendClickListener(ComposeViewInitializer compose_view_initializer, TimeAction sendCommand) {
        owner = compose_view_initializer;
        command = sendCommand;
    }

    @Override
    public void onClick(View v) {
        command.execute(null);

    }

}
