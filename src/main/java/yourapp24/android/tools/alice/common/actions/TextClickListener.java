package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.tools.alice.common.StringIds;

/**
 * A click launches the app named by the entry's command. Any failure shows appLaunchFailed with the
 * entry label, and no speech or lifecycle is attached.
 */
final class TextClickListener implements View.OnClickListener {
   final ResultBuilder outer;
   private final String command;
   private final String label;

   TextClickListener(ResultBuilder outer, String command, String label) {
      this.outer = outer;
      this.command = command;
      this.label = label;
   }

   @Override
   public final void onClick(View view) {
      try {
         this.outer.controller.action.host.apps.launch(this.command);
      } catch (Throwable e) {
         String message = String.format(this.outer.controller.action.host.resources.randomResourceString(StringIds.appLaunchFailed), new Object[]{this.label});
         this.outer.controller.action.showMessage(message, (String)null, (Lifecycle)null);
      }

   }
}
