/*
 * Resumes the session's action when the read-back prompt from ConfirmReadCommand ends; stop does
 * the same as start, so an interrupted prompt also resumes.
 */
package yourapp24.android.tools.alice.common.editor;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.tools.alice.common.storage.ActivityContext;

final class ConfirmReadCallback
  implements Lifecycle
{
  final ConfirmReadCommand parent;
  private final ActivityContext chatView;

  ConfirmReadCallback(ConfirmReadCommand paramConfirmReadCommand, ActivityContext paramActivityContext)
  {
    this.parent = paramConfirmReadCommand;
    this.chatView = paramActivityContext;
  }

  @Override
  public final void start()
  {
    this.chatView.sessionHolder.resumeAction();
  }

  @Override
  public final void stop()
  {
    start();
  }
}
