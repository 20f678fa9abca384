/*
 * Cancels the message editor. It stores a random "send cancelled" phrase as the pending prompt and
 * clears the pending value and match flag in EditorUtils. It then starts the callback, which in
 * EditDialogRunnable is the shared EditCompleteCallback.
 */
package yourapp24.android.tools.alice.common.editor;

import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.TimeAction;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.storage.ActivityContext;

final class CancelCommand extends TimeAction
{
  final EditDialogRunnable parent;
  private final ActivityContext chatView;
  private final Lifecycle callback;

  CancelCommand(EditDialogRunnable paramEditDialogRunnable, ActivityContext paramActivityContext, Lifecycle paramLifecycle)
  {
    this.parent = paramEditDialogRunnable;

    this.chatView = paramActivityContext;
    this.callback = paramLifecycle;
  }

  @Override
  public final void execute(MatchResult paramMatchResult)
  {
    EditorUtils.pendingPrompt = this.chatView.resources.randomResourceString(StringIds.sendCancelled);
    EditorUtils.pendingValue = null;
    EditorUtils.pendingMatched = false;

    // This call must come after the three assignments, because the callback's start reads them to
    // decide what to show.
    this.callback.start();
  }
}
