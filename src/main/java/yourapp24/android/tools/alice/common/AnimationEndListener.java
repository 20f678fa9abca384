/*
 * Listens for the end of a hide animation and then queues removal of the marker's view on the
 * activity handler; start and repeat events are ignored.
 */
package yourapp24.android.tools.alice.common;

import android.view.animation.Animation;
import yourapp24.b.marker.MarkerInterface;

final class AnimationEndListener implements Animation.AnimationListener {
  final HideAnimationRunnable owner;
  private final MarkerInterface view;
  
  @Override
  public final void onAnimationStart(Animation animation) {
  }
  
  @Override
  public final void onAnimationRepeat(Animation animation) {
  }
      
    @Override
    public final void onAnimationEnd(Animation animation) {
      // Removal is posted to the handler rather than done inside the callback.
      // HideAnimationRunnable also calls this directly with a null animation when the marker has
      // none.
      Runnable remover = new RemoveViewRunnable(this, view);
      owner.owner.activity.handler.post(remover);
    }
    
    AnimationEndListener(HideAnimationRunnable base, MarkerInterface v) {
      owner = base;
      view = v;
    }
}
