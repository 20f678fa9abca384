/*
 * Runnable posted 200 ms after the formula page finishes loading. It scrolls the host's UI down.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.b.d.ui.UiController;

final class PageLoadedTask implements Runnable {
   final FormulaWebViewClient outer;
   private final View view;

   PageLoadedTask(FormulaWebViewClient outer, View view) {
      this.outer = outer;
      this.view = view;
   }

   @Override
   public final void run() {
      UiController ui = this.outer.outer.outer.host.ui;
      new ViewAnimation(this.view, null);
      ui.scrollDown();
   }
}
