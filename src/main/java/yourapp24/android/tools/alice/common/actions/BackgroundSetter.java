/*
 * Runnable that sets an AppEntry's icon as an ImageView's background. It reads holder.icon only
 * when it runs, so it must run after that field is filled, which IconLoader does before it posts
 * its callback.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.ImageView;
import yourapp24.android.system.AppEntry;

final class BackgroundSetter implements Runnable {
   final ResultBuilder outer;
   private final ImageView imageView;
   private final AppEntry holder;

   BackgroundSetter(ResultBuilder outer, ImageView imageView, AppEntry holder) {
      this.outer = outer;
      this.imageView = imageView;
      this.holder = holder;
   }

   @Override
   public final void run() {
      try {
         this.imageView.setBackground(this.holder.icon);
      } catch (Throwable e) {
         // Fall back to the deprecated setter where setBackground is unavailable
         this.imageView.setBackgroundDrawable(this.holder.icon);
      }

   }
}
