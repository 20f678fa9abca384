/*
 * Runnable that renders the calculator result in the WebView as an HTML page. The visible span
 * shows formula = result, while its alt attribute holds expression = result and its lang is latex.
 * The page loads a script from the app's assets.
 */
package yourapp24.android.tools.alice.common.actions;

import android.webkit.WebView;

final class LoadHtmlTask implements Runnable {
   final WebViewTask outer;
   private final String expression;
   private final String result;
   private final String formula;
   private final WebView webView;

   LoadHtmlTask(WebViewTask outer, String expression, String result, String formula, WebView webView) {
      this.outer = outer;
      this.expression = expression;
      this.result = result;
      this.formula = formula;
      this.webView = webView;
   }

   @Override
   public final void run() {
      String html = "<html><head><script Type='text/javascript' src='file:///android_asset/js/l.js'></script></head><body><div align=\"center\"><p><span alt=\"" + this.expression + " = " + this.result + "\" lang=\"latex\">" + this.formula + " = " + this.result + "</span></p></div></body></html>";
      // The base URL places the page under the app's assets, and the content is declared as UTF-8
      // HTML.
      this.webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", "");
   }
}
