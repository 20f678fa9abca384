/*
 * Runs when the "ask for a new contact" prompt ends. It has the command processor listen for a
 * name and passes the answer to a ContactNameListener. That listener carries the shared contact
 * list and recipient label, so a chosen contact can replace the current recipient.
 */
package yourapp24.android.tools.alice.common.editor;

import android.widget.TextView;

import yourapp24.aiml.Variable;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.tools.alice.common.storage.ActivityContext;
import yourapp24.model.alias.ContactList;

final class ChangeContactCallback
  implements Lifecycle
{
  final ChangeContactCommand parent;
  private final ActivityContext chatView;
  private final ContactList contacts;
  private final TextView titleView;

  ChangeContactCallback(ChangeContactCommand paramChangeContactCommand, ActivityContext paramActivityContext, ContactList paramContactList, TextView paramTextView)
  {
    this.parent = paramChangeContactCommand;
    this.chatView = paramActivityContext;
    this.contacts = paramContactList;
    this.titleView = paramTextView;
  }

  @Override
  public final void start()
  {
    // Listens for an answer among the values of the %NAME% variable.
    Variable localVariable = this.chatView.getCurrentConfig().variables.findByName("%NAME%");
    this.chatView.commandProcessor.listen(localVariable, new ContactNameListener(this, this.chatView, this.contacts, this.titleView));
  }

  @Override
  public final void stop()
  {
    // Ending the prompt early is handled like finishing it, so listening for the name still
    // begins.
    start();
  }
}
