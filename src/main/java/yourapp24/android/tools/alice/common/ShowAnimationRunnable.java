/*
 * Shows a marker on the UI thread: it starts the entry animation if there is one, then adds the
 * view and scrolls down through AddViewCallback.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.b.marker.MarkerInterface;
import yourapp24.android.animation.ViewAnimation;

final class ShowAnimationRunnable implements Runnable {
  final AliceOutput owner;
  private final MarkerInterface view;
  
  @Override
  public final void run() {
    Lifecycle finish = new AddViewCallback(this, view);
    if ((view != null) && (((ViewAnimation)view).animation != null)) {
      ((ViewAnimation)view).view.startAnimation(((ViewAnimation) view).animation);
      // With an animation, the add step is posted to the handler to run after this one; without
      // one, or for a null marker, it runs at once.
      owner.activity.handler.post(new LifecycleRunnable(this, finish));
    }
    else finish.start();
  }
  
  ShowAnimationRunnable(AliceOutput base, MarkerInterface v) {
    owner = base;
    view = v;
  }
}
