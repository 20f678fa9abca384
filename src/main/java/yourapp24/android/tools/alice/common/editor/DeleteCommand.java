/*
 * Clears the draft for the delete command by recording an empty string through EditHistory, which
 * stores it in the undo history when it differs, then resumes the session.
 */
package yourapp24.android.tools.alice.common.editor;

import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.TimeAction;
import yourapp24.android.tools.alice.common.storage.AliceContext;

final class DeleteCommand extends TimeAction
{
  private final EditHistory history;
  private final AliceContext session;

  DeleteCommand(EditHistory paramEditHistory, AliceContext paramAliceContext)
  {
    this.history = paramEditHistory;
    this.session = paramAliceContext;
  }

  @Override
  public final void execute(MatchResult paramMatchResult)
  {
    this.history.recordText("");
    this.session.sessionHolder.resumeAction();
  }
}
