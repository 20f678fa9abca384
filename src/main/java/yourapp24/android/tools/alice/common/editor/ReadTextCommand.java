/*
 * Reads the current draft back for the generic read command. It calls scheduleUpdate(false), shows
 * the field's text as a dialog and lets ReadTextCallback resume the session afterwards. Inside the
 * message editor, ConfirmReadCommand takes its key instead.
 */
package yourapp24.android.tools.alice.common.editor;

import android.widget.EditText;

import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.TimeAction;
import yourapp24.android.tools.alice.common.storage.AliceContext;

final class ReadTextCommand extends TimeAction
{
  private final AliceContext session;
  private final EditText editText;

  ReadTextCommand(AliceContext paramAliceContext, EditText paramEditText)
  {
    this.session = paramAliceContext;
    this.editText = paramEditText;
  }

  @Override
  public final void execute(MatchResult paramMatchResult)
  {
    this.session.sessionHolder.scheduleUpdate(false);
    String str = this.editText.getText().toString();
    this.session.ui.showDialog(str, null, new ReadTextCallback(this, this.session));
  }
}
