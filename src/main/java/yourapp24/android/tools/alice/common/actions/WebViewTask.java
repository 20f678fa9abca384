/*
 * UI-thread task that builds the calculator result view. It inflates calculatorView without
 * attaching it and wires the formula WebView to FormulaWebViewClient and the button to
 * CalculatorClickListener. It then enables JavaScript and posts LoadHtmlTask through the host's
 * handler.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.ViewIds;

final class WebViewTask implements Runnable {
   final CalculatorAction outer;
   private final String expression;
   private final String result;
   private final String formula;

   WebViewTask(CalculatorAction outer, String expression, String result, String formula) {
      this.outer = outer;
      this.expression = expression;
      this.result = result;
      this.formula = formula;
   }

   @Override
   public final void run() {
      // The container supplies only the layout parameters here; the view is shown later by
      // FormulaWebViewClient, once the page has loaded.
      View view = this.outer.host.activity.getLayoutInflater().inflate(LayoutIds.calculatorView, this.outer.host.container, false);
      WebView webView = (WebView)view.findViewById(ViewIds.formulaView);
      ImageButton button = (ImageButton)view.findViewById(ViewIds.calculatorButton);
      webView.setWebViewClient(new FormulaWebViewClient(this, view));
      button.setOnClickListener(new CalculatorClickListener(this));
      // Must be on before loading, because the page built by LoadHtmlTask includes a script.
      webView.getSettings().setJavaScriptEnabled(true);
      // Posted rather than run here, so loading starts after this task returns, with the client
      // and settings already in place.
      this.outer.host.handler.post(new LoadHtmlTask(this, this.expression, this.result, this.formula, webView));
   }
}
