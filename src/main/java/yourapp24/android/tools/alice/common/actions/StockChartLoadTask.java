/*
 * Worker step of StockQuoteCommand's quote display. It downloads the chart for one StockInfo, then
 * packs the bitmap, the target ImageView, its container, the BaseAction and the quote into an
 * ImageUiUpdater. That updater is posted to the host's handler to run there.
 */
package yourapp24.android.tools.alice.common.actions;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import yourapp24.android.system.image.ImageLoader;
import yourapp24.finance.StockInfo;

/**
 * Fetches the chart bitmap from the quote's chart URL on a worker thread, then hands it to the UI
 * thread.
 */
final class StockChartLoadTask implements Runnable {
    private final StockInfo quote;
    private final ImageView imageView;
    private final View container;
    private final BaseAction host;
    final StockQuoteCommand owner;

    StockChartLoadTask(StockQuoteCommand owner, StockInfo quote, ImageView view,
            View container,  BaseAction host) {
        this.owner = owner;
        this.quote = quote;
        this.imageView = view;
        this.container = container;
        this.host = host;
    }

    @Override
    public final void run() {
        Bitmap retBit = null;
        // Any failure, errors included, leaves retBit null. The UI update still runs, so the chart
        // always gets its click listener.
        try {
            retBit = ImageLoader.fetchBitmap(this.quote.chartUrl);
        } catch (Throwable e) {
        }
        ImageUiUpdater uiUpdater = new ImageUiUpdater(this, this.imageView, retBit, this.container, 
                this.host, this.quote);
        // Posting through host.handler moves all view work off this thread. ImageUiUpdater
        // receives a null bitmap whenever the fetch failed.
        this.owner.host.handler.post(uiUpdater);
    }
}
