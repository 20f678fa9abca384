/*
 * Lifecycle callback that finishes a show animation: start adds the marker's view to the
 * activity's content layout and then scrolls down, while stop does nothing.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.b.marker.MarkerInterface;
import yourapp24.android.animation.ViewAnimation;

final class AddViewCallback implements Lifecycle {
  final ShowAnimationRunnable owner;
  private final MarkerInterface view;
  
  @Override
  public final void stop() {
  }
  
  @Override
  public final void start() {
    // A null marker skips the add but still scrolls; a non-null one must be a ViewAnimation.
    if (view != null) owner.owner.activity.contentLayout.addView(((ViewAnimation) view).view);
    owner.owner.scrollDown();
  }
  
  AddViewCallback(ShowAnimationRunnable base, MarkerInterface v) {
    owner = base;
    view = v;
  }
}
