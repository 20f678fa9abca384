/*
 * Applies a matched time phrase to the shared selected date and switches the form to time mode.
 * When the match has a %TIME_INC% field, resolveDate is passed null instead of the current
 * selected date. Afterwards the form is re-bound with the date, the time radio is checked and the
 * session holder is refreshed.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.RadioButton;

import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.TimeAction;

final class TimeIncrementCommand extends TimeAction {
    private final RadioButton checkButton;
    final EventFormBuilder owner;
    private final View view;

    TimeIncrementCommand(EventFormBuilder eventFormBuilder, View view, RadioButton radioButton) {
        this.owner = eventFormBuilder;
        this.view = view;
        this.checkButton = radioButton;
    }

    @Override
    public final void execute(MatchResult matchResult) {
        if (matchResult.fields.containsName("%TIME_INC%")) {
            this.owner.handler.resolveDate(matchResult, null);
        } else {
            this.owner.handler.resolveDate(matchResult, this.owner.handler.selectedDate);
        }
        this.owner.handler.bindView(this.view, this.owner.handler.selectedDate, null);
        this.checkButton.setChecked(true);
        this.owner.handler.owner.host.sessionHolder.refresh();
    }
}
