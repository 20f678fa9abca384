package yourapp24.android.tools.alice.common.editor;

import android.widget.EditText;

import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.TimeAction;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.storage.ActivityContext;
import yourapp24.model.alias.ConfigRecord;
import yourapp24.model.alias.ContactList;

/**
 * Sends the editor text to the first entry of the shared contact list and records the outcome for
 * EditCompleteCallback.
 */
final class SendCommand extends TimeAction
{
  final EditDialogRunnable parent;
  private final ActivityContext chatView;
  private final ContactList contacts;
  private final EditText editText;
  private final Lifecycle callback;

  SendCommand(EditDialogRunnable paramEditDialogRunnable, ActivityContext paramActivityContext, ContactList paramContactList, EditText paramEditText, Lifecycle paramLifecycle)
  {
    this.parent = paramEditDialogRunnable;

    this.chatView = paramActivityContext;
    this.contacts = paramContactList;
    this.editText = paramEditText;
    this.callback = paramLifecycle;
  }

  @Override
  public final void execute(MatchResult paramMatchResult)
  {
    // Uses the value under attribute key 2 of the first contact. The entry is null when the title
    // matched no contact; sendSms then opens the SMS app without an address.
    ConfigRecord localContact = (ConfigRecord)this.contacts.get(0);
    String localAddress = localContact == null ? null : (String)localContact.attributes.get(Integer.valueOf(2));
    String str = this.editText.getText().toString();
    boolean bool = this.chatView.telephony.sendSms(localAddress, str);

    EditorUtils.pendingPrompt = this.chatView.resources.randomResourceString(bool ? StringIds.sendSucceeded : StringIds.sendFailed);
    // On failure pendingValue repeats the failure prompt; on success it stays null.
    EditorUtils.pendingValue = (bool ? null : EditorUtils.pendingPrompt);
    EditorUtils.pendingMatched = bool;

    // The pending fields must be set before this call, because start reads them.
    this.callback.start();
  }
}
