/*
 * Sets the title text on the UI thread and schedules non-empty text to clear.
 */
package yourapp24.android.tools.alice.common;

import android.widget.TextView;
import java.util.Timer;

final class ShowMessageRunnable implements Runnable {
  final AliceOutput owner;
  private final String text;
  
  @Override
  public final void run() {
    TextView title = owner.activity.titleView;
    title.setText(text);

    // Only non-empty text is cleared later; the empty text from ClearMessageTask schedules
    // nothing, so the cycle stops.
    if ((text != null) && (!text.equals(""))) {
      ClearMessageTask task = new ClearMessageTask(this);
      Timer timer = new Timer();

      // After 1500 ms the timer thread calls showMessage, which brings the clear back to the UI
      // thread.
      timer.schedule(task, 1500L);
    }
  }
  
  ShowMessageRunnable(AliceOutput base, String t) {
    owner = base;
    text = t;
  }
}
