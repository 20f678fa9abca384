/*
 * Reads the draft back for the read command bound in EditDialogRunnable. It shows the text as a
 * dialog, and ConfirmReadCallback resumes the session afterwards. When a recipient is known, the
 * read-back names that recipient.
 */
package yourapp24.android.tools.alice.common.editor;

import android.widget.EditText;

import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.TimeAction;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.storage.ActivityContext;
import yourapp24.model.alias.ConfigRecord;
import yourapp24.model.alias.ContactList;

final class ConfirmReadCommand extends TimeAction
{
  final EditDialogRunnable parent;
  private final ActivityContext chatView;
  private final EditText editText;
  private final ContactList contacts;

  ConfirmReadCommand(EditDialogRunnable paramEditDialogRunnable, ActivityContext paramActivityContext, EditText paramEditText, ContactList paramContactList)
  {
    this.parent = paramEditDialogRunnable;

    this.chatView = paramActivityContext;
    this.editText = paramEditText;
    this.contacts = paramContactList;
  }

  @Override
  public final void execute(MatchResult paramMatchResult)
  {
    this.chatView.sessionHolder.scheduleUpdate(false);

    String str1 = this.editText.getText().toString();
    // When a recipient is known, the draft is wrapped in the readMessageFormat string, with the
    // contact's description as the first argument and the draft as the second; otherwise the bare
    // draft is read. The null check is needed because EditDialogRunnable stores a null entry when
    // the title matched no contact.
    if ((this.contacts.size() > 0) && (this.contacts.get(0) != null))
    {
      String str2 = this.chatView.resources.randomResourceString(StringIds.readMessageFormat);
      ConfigRecord localConfigRecord = (ConfigRecord)this.contacts.get(0);
      str1 = String.format(str2, new Object[] { localConfigRecord.description, this.editText.getText().toString() });
    }

    this.chatView.ui.showDialog(str1, null, new ConfirmReadCallback(this, this.chatView));
  }
}
