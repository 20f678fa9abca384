/*
 * Shows a card for a request. It reads %TEXT%, %PRINT_TEXT%, %IMAGE% and %QUELLE% from the match,
 * speaks the text and inflates the card layout for SourceDialogInitializer. Each missing field
 * keeps its empty-string default.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;

public final class SourceAction extends BaseAction {
    @Override
    public final boolean isLocal() {
        return false;
    }

    @Override
    public final boolean handle(AbstractService abstractService, MatchResult matchResult, boolean silentMode, Lifecycle lifecycle) {
        super.handle(abstractService, matchResult, silentMode, lifecycle);
        String text = "";
        String imageUrl = "";
        String source = "";
        Variable variable = this.request.fields.findByName("%TEXT%");
        if (variable != null) {
            text = variable.getValue(true);
        }
        // The displayed text falls back to the spoken text
        String printText = text;
        // An empty print text also counts as absent: %PRINT_TEXT% "" keeps printText equal to
        // text, while "<b>Hi</b>" replaces it.
        if ((variable = this.request.fields.findByName("%PRINT_TEXT%")) != null && !"".equals(variable.getValue(true))) {
            printText = variable.getValue(true);
        }
        if ((variable = this.request.fields.findByName("%IMAGE%")) != null) {
            imageUrl = variable.getValue(true);
        }
        if ((variable = this.request.fields.findByName("%QUELLE%")) != null) {
            source = variable.getValue(true);
        }
        // Speaking starts before the layout is inflated, and the action's callback goes with the
        // spoken message, so the card itself carries no lifecycle.
        super.showMessage(text, null, this.callback);
        super.inflateLayout(LayoutIds.sourceCard, null, new SourceDialogInitializer(this, imageUrl, printText, source, text));
        return true;
    }
}
