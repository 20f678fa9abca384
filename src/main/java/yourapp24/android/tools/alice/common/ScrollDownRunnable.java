/*
 * Scrolls the activity's scroll view to its bottom; AliceOutput.scrollDown posts it to that view.
 */
package yourapp24.android.tools.alice.common;

import android.widget.ScrollView;

final class ScrollDownRunnable implements Runnable {
  final AliceOutput owner;
  
  @Override
  public final void run() {
    owner.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
  }
  
  ScrollDownRunnable(AliceOutput base) {
    owner = base;
  }
}
