/*
 * Click listener for the send button. It runs the same send TimeAction that the %COMMAND_SEND%
 * voice trigger maps to, passing a null match result.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.aivc.api.TimeAction;

final class SendClick implements View.OnClickListener {
    final DialogInitializer owner;
    private final TimeAction action;

    SendClick(DialogInitializer owner, TimeAction timeAction) {
        this.owner = owner;
        this.action = timeAction;
    }

    @Override
    public final void onClick(View view) {
        this.action.execute(null);
    }
}
