/*
 * Takes the %TEXT% value from a matched phrase and escapes it for XML. When the result is neither
 * null nor empty, it re-binds the form with that text and a null date. The session holder is
 * refreshed in every case.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.TimeAction;

final class SaveTextAction extends TimeAction {
    final EventFormBuilder owner;
    private final View view;

    SaveTextAction(EventFormBuilder eventFormBuilder, View view) {
        this.owner = eventFormBuilder;
        this.view = view;
    }

    @Override
    public final void execute(MatchResult matchResult) {
        String escapeXml = CommandXmlLoader.escapeXml(matchResult.fields.findByName("%TEXT%"));
        if (!(escapeXml == null || escapeXml.equals(""))) {
            this.owner.handler.bindView(this.view, null, escapeXml);
        }
        this.owner.handler.owner.host.sessionHolder.refresh();
    }
}
