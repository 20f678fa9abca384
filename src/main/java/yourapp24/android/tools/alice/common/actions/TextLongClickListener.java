/*
 * Turns a long click into an app-store request. The command is used as the label to look up the
 * entry, and that entry's package name goes to IntentLauncher.openAppStore.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.system.IntentLauncher;
import yourapp24.android.tools.alice.common.StringIds;

/**
 * The long-click counterpart of TextClickListener: it opens the store page of the app with the
 * entry's label and reports failures the same way.
 */
final class TextLongClickListener implements View.OnLongClickListener {
   final ResultBuilder outer;
   private final String command;
   private final String label;

   TextLongClickListener(ResultBuilder outer, String command, String label) {
      this.outer = outer;
      this.command = command;
      this.label = label;
   }

   @Override
   public final boolean onLongClick(View view) {
      try {
         // If no entry has that label, the lookup result is null and this line throws into the
         // catch, so an unknown command shows the failure message.
         String packageName = this.outer.controller.action.host.apps.entries.findByLabel(this.command).packageInfo.packageName;
         new IntentLauncher(this.outer.controller.action.host.activity).openAppStore(packageName);
      } catch (Throwable e) {
         String message = String.format(this.outer.controller.action.host.resources.randomResourceString(StringIds.appLaunchFailed), new Object[]{this.label});
         this.outer.controller.action.showMessage(message, (String)null, (Lifecycle)null);
      }

      // Returns true after success and after failure alike, so the long click is always consumed
      // and no ordinary click follows it.
      return true;
   }
}
