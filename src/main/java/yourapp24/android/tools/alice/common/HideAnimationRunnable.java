/*
 * Hides a marker on the UI thread: it plays the marker's animation and removes the view when it
 * ends, through AnimationEndListener, or removes it at once when the marker has no animation.
 */
package yourapp24.android.tools.alice.common;

import android.view.animation.Animation;
import yourapp24.b.marker.MarkerInterface;
import yourapp24.android.animation.ViewAnimation;

final class HideAnimationRunnable implements Runnable {
  final AliceOutput owner;
  private final MarkerInterface view;
  
  @Override
  public final void run() {
    Animation.AnimationListener finish = new AnimationEndListener(this, view);
    // The marker must be a ViewAnimation; the same animation field is also the one
    // ShowAnimationRunnable plays.
    if (((ViewAnimation) view).animation != null) {
      ((ViewAnimation)view).view.startAnimation(((ViewAnimation)view).animation);
      ((ViewAnimation)view).animation.setAnimationListener(finish);
    }
    else finish.onAnimationEnd(null);
  }
  
  HideAnimationRunnable(AliceOutput base, MarkerInterface v) {
    owner = base;
    view = v;
  }
}
