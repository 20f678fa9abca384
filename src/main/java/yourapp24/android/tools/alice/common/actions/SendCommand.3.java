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
final class SendCommand extends TimeAction {
    final MessageViewBinder owner;
    private final EditText text;
    private final Lifecycle lifecycle;

    SendCommand(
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
            owner.owner.host.progress.show();
            IntentLauncher.shareWhatsApp(
                    text.getText().toString(),
                    owner.owner.host.activity,
                    owner.owner.host.resultHandler,
                    new SendCallback(this, lifecycle));
        } catch (Throwable t) {
            String message = String.format(owner.owner.host.strings.getString(StringIds.app_not_available), "WhatsApp");
            owner.owner.showMessage(message, message, owner.owner.callback);
        }
    }
}
