/*
 * Runnable that calls start on a stored Lifecycle, letting ShowAnimationRunnable post the add-view
 * step to the handler.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.aivc.api.Lifecycle;

final class LifecycleRunnable implements Runnable {
  final ShowAnimationRunnable owner;
  private final Lifecycle callback;
  
  @Override
  public final void run() {
    callback.start();
  }
  
  LifecycleRunnable(ShowAnimationRunnable base, Lifecycle v) {
    owner = base;
    callback = v;
  }
}
