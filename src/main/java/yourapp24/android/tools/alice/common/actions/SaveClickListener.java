/*
 * When the form's help button is tapped, builds the reminders help dialog from the form's action
 * map and registers it with the host. The map holds the five form actions, keyed by variable name.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.aivc.api.ResultMap;

final class SaveClickListener implements View.OnClickListener {
    private final ResultMap dialogs;
    final EventFormBuilder owner;

    SaveClickListener(EventFormBuilder eventFormBuilder, ResultMap resultMap) {
        this.owner = eventFormBuilder;
        this.dialogs = resultMap;
    }

    @Override
    public final void onClick(View view) {
        this.owner.handler.owner.host.setDialog(this.owner.handler.owner.host.sessionHolder.showRemindersHelp(this.dialogs, false));
    }
}
