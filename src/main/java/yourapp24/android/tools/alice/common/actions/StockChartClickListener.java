/*
 * ImageUiUpdater creates this listener and passes through the BaseAction and StockInfo. The quote
 * is fixed at construction, so a tap always shows the symbol of the quote the chart was built for.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.android.tools.alice.common.editor.EditorUtils;
import yourapp24.finance.StockInfo;

/**
 * Tapping the chart shows the quote's symbol through EditorUtils.showMessage, with empty second
 * and third arguments.
 */
final class StockChartClickListener implements View.OnClickListener {
    private final BaseAction host;
    private final StockInfo quote;
    final ImageUiUpdater owner;

    StockChartClickListener(ImageUiUpdater owner, BaseAction host, StockInfo quote) {
        this.owner = owner;
        this.host = host;
        this.quote = quote;
    }
    
    @Override
    public final void onClick(View v) {
        EditorUtils.showMessage(this.host, this.quote.symbol, "", "");
    }
}
