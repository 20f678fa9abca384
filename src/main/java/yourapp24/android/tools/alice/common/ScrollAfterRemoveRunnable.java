/*
 * Scrolls the chat view fully down after a bubble is removed, reaching the activity through four
 * owner links.
 */
package yourapp24.android.tools.alice.common;

import android.widget.ScrollView;

final class ScrollAfterRemoveRunnable implements Runnable {
  final RemoveViewRunnable owner;
  
  @Override
  public final void run() {
    owner.owner.owner.owner.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
  }

  ScrollAfterRemoveRunnable(RemoveViewRunnable base) {
    owner = base;
  }
}
