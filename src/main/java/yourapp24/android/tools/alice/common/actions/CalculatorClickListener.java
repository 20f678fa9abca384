/*
 * Click listener for the calculator button that WebViewTask wires up. It looks up an app entry
 * labelled "calculator" in the host's app list and launches it by that label. When no such entry
 * exists, the click does nothing.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import yourapp24.android.system.AppEntry;

final class CalculatorClickListener implements View.OnClickListener {
   final WebViewTask outer;

   CalculatorClickListener(WebViewTask outer) {
      this.outer = outer;
   }

   @Override
   public final void onClick(View view) {
      try {
         AppEntry entry = this.outer.outer.host.apps.entries.findByLabel("calculator");
         if (entry != null) {
            this.outer.outer.host.apps.launch(entry.label);
         }
      } catch (Throwable e) {
         // Opening the calculator app is optional; failures are ignored
      }

   }
}
