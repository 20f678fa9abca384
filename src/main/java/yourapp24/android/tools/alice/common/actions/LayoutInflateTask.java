/*
 * UI-thread task posted by BaseAction.inflateLayout. It inflates the layout id with the activity's
 * inflater and hands the view to the callback, if there is one.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.view.ViewGroup;

final class LayoutInflateTask implements Runnable {
   final BaseAction owner;
   private final int layoutId;
   private final ViewGroup group;
   private final ViewCallback callback;

   LayoutInflateTask(BaseAction owner, int layoutId, ViewGroup group, ViewCallback callback) {
      this.owner = owner;
      this.layoutId = layoutId;
      this.group = group;
      this.callback = callback;
   }

   @Override
   public final void run() {
      // With a non-null group the new layout is attached to it and inflate returns the group, not
      // the layout root.
      View view = this.owner.host.activity.getLayoutInflater().inflate(this.layoutId, this.group);
      if (this.callback != null) {
         this.callback.onViewReady(view);
      }

   }
}
