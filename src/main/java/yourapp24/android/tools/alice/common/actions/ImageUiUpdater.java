/*
 * Fills the stock card's chart once StockChartLoadTask has a bitmap. run sets the image and makes
 * a tap on it open StockChartClickListener for the same quote. It then builds a ViewAnimation over
 * the card container with the host's in-animation and scrolls the UI down.
 */
package yourapp24.android.tools.alice.common.actions;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.b.d.ui.UiController;
import yourapp24.finance.StockInfo;

final class ImageUiUpdater implements Runnable {
    private final ImageView imageView;
    private final Bitmap retBit;
    private final View container;
    private final BaseAction host;
    private final StockInfo quote;
    final StockChartLoadTask loader;

    ImageUiUpdater(StockChartLoadTask loader, ImageView view, Bitmap retBit,
            View container, BaseAction host, StockInfo quote) {
        this.loader = loader;
        this.imageView = view;
        this.retBit = retBit;
        this.container = container;
        this.host = host;
        this.quote = quote;
    }

    @Override
    public final void run() {
        this.imageView.setImageBitmap(this.retBit);
        // The chart gets its click listener only here, after the bitmap is set, so the image can't
        // be tapped while it is still empty.
        StockChartClickListener btnListener = new StockChartClickListener(this, this.host, this.quote);
        this.imageView.setOnClickListener(btnListener);
        UiController ui = this.loader.owner.host.ui;
        new ViewAnimation(this.container, this.loader.owner.host.inAnimation);
        ui.scrollDown();
    }
}
