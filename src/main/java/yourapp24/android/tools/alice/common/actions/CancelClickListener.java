/*
 * Routes a tap on the form's cancel button to the cancel command. It passes a null match result,
 * so the button and a matched phrase end the form the same way.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.aivc.api.TimeAction;

final class CancelClickListener implements View.OnClickListener {
    private final TimeAction command;
    final EventFormBuilder owner;

    CancelClickListener(EventFormBuilder eventFormBuilder, TimeAction timeAction) {
        this.owner = eventFormBuilder;
        this.command = timeAction;
    }

    @Override
    public final void onClick(View view) {
        this.command.execute(null);
    }
}
