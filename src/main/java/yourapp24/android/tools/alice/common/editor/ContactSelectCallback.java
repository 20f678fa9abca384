/*
 * Completes a contact change. On success, the shared contact list's single entry is replaced by
 * the chosen record, its description is shown as the recipient and the session resumes. onStart
 * and onCancel only resume the session.
 */
package yourapp24.android.tools.alice.common.editor;

import android.widget.TextView;

import yourapp24.b.d.listener.TaskListener;
import yourapp24.android.tools.alice.common.storage.ActivityContext;
import yourapp24.model.alias.ConfigRecord;
import yourapp24.model.alias.ContactList;

final class ContactSelectCallback
  implements TaskListener
{
  final ContactNameListener parent;
  private final ContactList contacts;
  private final TextView titleView;
  private final ActivityContext chatView;

  ContactSelectCallback(ContactNameListener paramContactNameListener, ContactList paramContactList, TextView paramTextView, ActivityContext paramActivityContext)
  {
    this.parent = paramContactNameListener;
    this.contacts = paramContactList;
    this.titleView = paramTextView;
    this.chatView = paramActivityContext;
  }

  @Override
  public final void onStart()
  {
    this.chatView.sessionHolder.resumeAction();
  }

  @Override
  public final void onSuccess(ConfigRecord paramConfigRecord)
  {
    // Clearing before adding keeps the chosen record at index 0, where SendCommand and
    // ConfirmReadCommand read it. Because the list object is shared, they see the new contact.
    this.contacts.clear();
    this.contacts.add(paramConfigRecord);
    this.titleView.setText(paramConfigRecord.description);
    this.chatView.sessionHolder.resumeAction();
  }

  @Override
  public final void onCancel()
  {
    this.chatView.sessionHolder.resumeAction();
  }
}
