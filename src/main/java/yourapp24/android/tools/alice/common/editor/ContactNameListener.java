/*
 * Receives the match for the spoken contact name and takes its %NAME% field. It asks the choice
 * helper to resolve that field to one value, passing a ContactSelectCallback that will update the
 * shared contact list and recipient label.
 */
package yourapp24.android.tools.alice.common.editor;

import android.widget.TextView;

import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.android.tools.alice.common.input.ResultCallback;
import yourapp24.android.tools.alice.common.storage.ActivityContext;
import yourapp24.model.alias.ContactList;

final class ContactNameListener
  implements ResultCallback
{
  final ChangeContactCallback parent;
  private final ActivityContext chatView;
  private final ContactList contacts;
  private final TextView titleView;

  ContactNameListener(ChangeContactCallback paramChangeContactCallback, ActivityContext paramActivityContext, ContactList paramContactList, TextView paramTextView)
  {
    this.parent = paramChangeContactCallback;
    this.chatView = paramActivityContext;
    this.contacts = paramContactList;
    this.titleView = paramTextView;
  }

  @Override
  public final void onResult(MatchResult paramMatchResult)
  {
    Variable localVariable = paramMatchResult.fields.findByName("%NAME%");
    this.chatView.choices.chooseValue(localVariable, new ContactSelectCallback(this, this.contacts, this.titleView, this.chatView));
  }

  /**
   * Left empty, so a cancelled listen resumes nothing from here.
   */
  @Override
  public final void onCancel()
  {
  }
}
