/*
 * Handles a message command by its %TYPE% field. "open_conversation" passes the %NAME% variable to
 * the host's value chooser, with a LoginFlow as the follow-up. "share" inflates the share-message
 * layout bound by MessageViewBinder. Any other or missing type does nothing, yet handle still
 * returns true.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;

public final class MessageAction extends BaseAction {

    /**
     * ComposeUiRunnable reads label, text, sent and viewAnimation when the message is finally
     * shown; the binder sets viewAnimation.
     */
    String label;
    String text;
    boolean sent;
    ViewAnimation viewAnimation;

    @Override
    public final boolean isLocal() {
        return false;
    }

    @Override
    public final boolean handle(
            AbstractService host,
            MatchResult result,
            boolean silent,
            Lifecycle callback) {
        super.handle(host, result, silent, callback);
        String type = CommandXmlLoader.joinValues(request.fields.findByName("%TYPE%"));
        if (type != null) {
            if (type.equals("open_conversation")) {
                LoginFlow starter = new LoginFlow(this);
                this.host.choices.chooseValue(request.fields.findByName("%NAME%"), starter);
            } else if (type.equals("share")) {
                inflateLayout(LayoutIds.share_message, null, new MessageViewBinder(this));
            }
        }
        return true;
    }
}
