/*
 * Removes a hidden marker's view from the content layout, then posts a scroll to the bottom.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.b.marker.MarkerInterface;
import yourapp24.android.animation.ViewAnimation;

final class RemoveViewRunnable implements Runnable {
  final AnimationEndListener owner;
  private final MarkerInterface view;
  
  @Override
  public final void run() {
    owner.owner.owner.activity.contentLayout.removeView(((ViewAnimation)view).view);
    // The scroll is posted to the scroll view so it runs after this removal.
    owner.owner.owner.activity.scrollView.post(new ScrollAfterRemoveRunnable(this));
  }
  
  RemoveViewRunnable(AnimationEndListener base, MarkerInterface v) {
    owner = base;
    view = v;
  }
}
