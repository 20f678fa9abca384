/*
 * WebViewClient that reveals the calculator view once the formula page has loaded. It wraps the
 * view in a ViewAnimation with the host's in-animation, shows it on the UI screen, and 200 ms
 * later posts PageLoadedTask.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import yourapp24.android.animation.ViewAnimation;

final class FormulaWebViewClient extends WebViewClient {
   final WebViewTask outer;
   private final View view;

   FormulaWebViewClient(WebViewTask outer, View view) {
      this.outer = outer;
      this.view = view;
   }

   @Override
   public final void onPageFinished(WebView webView, String url) {
      super.onPageFinished(webView, url);
      ViewAnimation animation = new ViewAnimation(this.view, this.outer.outer.host.inAnimation);
      this.outer.outer.host.ui.showScreen(animation);
      this.outer.outer.host.handler.postDelayed(new PageLoadedTask(this, this.view), 200L);
   }
}
