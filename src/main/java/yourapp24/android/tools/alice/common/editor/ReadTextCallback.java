/*
 * Resumes the session once the text shown by ReadTextCommand is done; stop calls start, so an
 * interrupted reading also resumes.
 */
package yourapp24.android.tools.alice.common.editor;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.tools.alice.common.storage.AliceContext;

final class ReadTextCallback
  implements Lifecycle
{
  final ReadTextCommand parent;
  private final AliceContext session;

  ReadTextCallback(ReadTextCommand paramReadTextCommand, AliceContext paramAliceContext)
  {
    this.parent = paramReadTextCommand;
    this.session = paramAliceContext;
  }

  @Override
  public final void start()
  {
    this.session.sessionHolder.resumeAction();
  }

  @Override
  public final void stop()
  {
    start();
  }
}
