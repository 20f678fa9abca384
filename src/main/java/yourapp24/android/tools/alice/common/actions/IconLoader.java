/*
 * Runnable that loads an app's icon through the package manager and stores it in holder.icon. It
 * then posts the callback to the UI thread, so the callback always sees the icon already set.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.system.AppEntry;

final class IconLoader implements Runnable {
   final ResultBuilder outer;
   private final AppEntry holder;
   private final Runnable callback;

   IconLoader(ResultBuilder outer, AppEntry holder, Runnable callback) {
      this.outer = outer;
      this.holder = holder;
      this.callback = callback;
   }

   @Override
   public final void run() {
      this.holder.icon = this.holder.packageInfo.applicationInfo.loadIcon(this.outer.controller.action.host.activity.getPackageManager());
      this.outer.controller.action.host.activity.runOnUiThread(this.callback);
   }
}
