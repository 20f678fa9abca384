/*
 * Timer task that clears the title message by calling showMessage with an empty string.
 */
package yourapp24.android.tools.alice.common;

import java.util.TimerTask;

final class ClearMessageTask extends TimerTask {
  final ShowMessageRunnable owner;
  
  @Override
  public final void run() {
    owner.owner.showMessage("");
  }

ClearMessageTask(ShowMessageRunnable base) {
  owner = base;
}
}
