/*
 * View callback for HelpAction's text screen. It puts the request's %TEXT% field, read through
 * escapeXml, into the show_text view, animates the screen in, and speaks the same text with the
 * action's callback as the follow-up.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.TextView;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.aiml.CommandXmlLoader;

final class ShowTextListener implements ViewCallback {

    final HelpAction owner;

    ShowTextListener(HelpAction help_action) {
        owner = help_action;
    }

    @Override
    public void onViewReady(View view) {
        TextView textView = (TextView)view.findViewById(ViewIds.show_text);
        String text = CommandXmlLoader.escapeXml(owner.request.fields.findByName("%TEXT%"));
        textView.setText(text);
        ViewAnimation animation = new ViewAnimation(view,
                owner.host.inAnimation);
        owner.host.ui.showScreen(animation);
        owner.showMessage(text, null, owner.callback);  
    }

}
