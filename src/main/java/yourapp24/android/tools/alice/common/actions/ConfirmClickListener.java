/*
 * Routes a tap on the form's confirm button to the confirm command with a null match result.
 * ConfirmCommand never reads that argument, so a tap saves exactly as a matched phrase does.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.aivc.api.TimeAction;

final class ConfirmClickListener implements View.OnClickListener {
    private final TimeAction command;
    final EventFormBuilder owner;

    ConfirmClickListener(EventFormBuilder eventFormBuilder, TimeAction timeAction) {
        this.owner = eventFormBuilder;
        this.command = timeAction;
    }

    @Override
    public final void onClick(View view) {
        this.command.execute(null);
    }
}
