/*
 * Handles the change-contact command. It calls scheduleUpdate(false) and then shows a random "ask
 * new contact" phrase. When that prompt ends, ChangeContactCallback listens for a name. The
 * single-entry contact list and the recipient label are passed down this chain, so a new choice
 * updates what send and read use.
 */
package yourapp24.android.tools.alice.common.editor;

import android.widget.TextView;

import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.TimeAction;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.storage.ActivityContext;
import yourapp24.model.alias.ContactList;

final class ChangeContactCommand extends TimeAction
{
  final EditDialogRunnable parent;
  private final ActivityContext chatView;
  private final ContactList contacts;
  private final TextView titleView;

  ChangeContactCommand(EditDialogRunnable paramEditDialogRunnable, ActivityContext paramActivityContext, ContactList paramContactList, TextView paramTextView)
  {
    this.parent = paramEditDialogRunnable;

    this.chatView = paramActivityContext;
    this.contacts = paramContactList;
    this.titleView = paramTextView;
  }

  @Override
  public final void execute(MatchResult paramMatchResult)
  {
    this.chatView.sessionHolder.scheduleUpdate(false);

    this.chatView.ui.showDialog(this.chatView.resources.randomResourceString(StringIds.askNewContact), null, new ChangeContactCallback(this, this.chatView, this.contacts, this.titleView));
  }
}
