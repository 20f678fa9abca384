package yourapp24.android.tools.alice.common.actions;

import android.widget.EditText;

import yourapp24.android.system.IntentLauncher;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.TimeAction;

/**
 * Shares the text in the form through WhatsApp.
 */
final class WhatsAppSendCommand extends TimeAction {
    final MessageViewBinder owner;
    private final EditText text;
    private final Lifecycle lifecycle;

    WhatsAppSendCommand(
            MessageViewBinder binder,
            EditText edittext,
            Lifecycle lifecycle) {
        this.owner = binder;
        this.text = edittext;
        this.lifecycle = lifecycle;
    }

    @Override
    public final void execute(MatchResult result) {
        try {
            owner.owner.host.sessionHolder.refresh();
            IntentLauncher.shareWhatsApp(
                    text.getText().toString(),
                    owner.owner.host.activity,
                    owner.owner.host.activityResults,
                    new WhatsAppSendCallback(this, lifecycle));
        } catch (Throwable t) {
            String message = String.format(owner.owner.host.resources.randomResourceString(StringIds.app_not_available), "WhatsApp");
            owner.owner.showMessage(message, message, owner.owner.callback);
        }
    }
}
