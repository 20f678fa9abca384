/*
 * Answers a stock question. handle searches symbols for the spoken text and builds a StockInfo for
 * the first hit. It fills an inflated quote card, starts a background thread for the chart image,
 * then speaks a sentence chosen by the %TYPE% field while the card is shown. The chart arrives
 * later through StockChartLoadTask and ImageUiUpdater, possibly after the card is already on
 * screen. Without a result, the raw input is handed to sendText instead.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.tools.alice.common.ColorIds;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.finance.StockInfo;
import yourapp24.finance.YahooFinance;

public final class StockQuoteCommand extends BaseAction {
    /**
     * Fallback width only. handle always replaces it with the default display width before using
     * it, and passes it to buildStockInfo as a decimal string such as "1080".
     */
    int displayWidth = 300;
    /**
     * Raw %TYPE% value kept on the instance. It picks which figure the spoken answer names.
     */
    String type;

    @Override
    public final boolean handle(AbstractService service, MatchResult request,
            boolean server, Lifecycle callback) {

        super.handle(service, request, server, callback);
        String query = CommandXmlLoader.joinValues(request.fields.findByName("%TEXT%"));
        this.type = CommandXmlLoader.joinValues(request.fields.findByName("%TYPE%"));
        StockInfo info = null;
        String country = Locale.getDefault().getCountry();
        // Underscores become hyphens, e.g. en_US gives lang "en-US", while country is "US".
        String lang = Locale.getDefault().toString().replace("_","-");
        ArrayList<HashMap<String, String>> dataList = YahooFinance.searchSymbols(
                query, lang, country);
        // The width is read on every call, so a request made after a rotation passes the new width
        // to buildStockInfo.
        WindowManager wm = (WindowManager) this.host.activity.getSystemService(Context.WINDOW_SERVICE);
        displayWidth = wm.getDefaultDisplay().getWidth();
        // Only the first search result is used. A null or empty list leaves info null, which leads
        // to the sendText branch.
        if (dataList != null && dataList.size() > 0) {
            HashMap<String, String> data = dataList.get(0);
            info = YahooFinance.buildStockInfo(data, lang, String.valueOf(displayWidth));
        }
        if (info != null) {
            LayoutInflater inflater = this.host.activity.getLayoutInflater();
            // Inflated without a parent: this runs on a worker thread, and the card is attached
            // only when ui.showScreen shows it on the UI thread.
            View showView = inflater.inflate(LayoutIds.stockQuote, null);
            TextView stockName = (TextView) showView.findViewById(ViewIds.stockName);
            TextView stockPrice = (TextView) showView.findViewById(ViewIds.stockPrice);
            TextView stockChange = (TextView) showView.findViewById(ViewIds.stockChange);
            TextView stockOpen = (TextView) showView.findViewById(ViewIds.stockOpen);
            TextView stockHigh = (TextView) showView.findViewById(ViewIds.stockHigh);
            TextView stockLow = (TextView) showView.findViewById(ViewIds.stockLow);
            TextView stockVol = (TextView) showView.findViewById(ViewIds.stockVolume);
            TextView stockMc = (TextView) showView.findViewById(ViewIds.stockMarketCap);
            TextView stock52H = (TextView) showView.findViewById(ViewIds.stock52High);
            TextView stock52L = (TextView) showView.findViewById(ViewIds.stock52Low);
            TextView stockDiv = (TextView) showView.findViewById(ViewIds.stockDividend);
            TextView help = (TextView) showView.findViewById(ViewIds.stockHelp);
            help.setOnClickListener(new StockHelpClickListener(this));
            ImageView graphView = (ImageView) showView.findViewById(ViewIds.stockChart);
            stockName.setText(info.name);
            // E.g. currency "USD" and price "12.34" show as "USD 12.34".
            stockPrice.setText(info.currency + " " + info.price);
            stockChange.setText(info.change + " (" + info.changePercent + ")");
            stockOpen.setText(info.open);
            stockHigh.setText(info.high);
            stockLow.setText(info.low);
            stockVol.setText(info.volume);
            stockMc.setText(info.marketCap);
            stock52H.setText(info.yearHigh);
            stock52L.setText(info.yearLow);
            stockDiv.setText(info.dividend);
            // The chart is fetched on a separate thread. StockChartLoadTask posts the result back to
            // the UI thread through runOnUi.
            StockChartLoadTask imageTask = new StockChartLoadTask(this, info, graphView, showView, this);
            // Nothing waits for this thread. handle goes on to show the card and returns while the
            // chart may still be loading.
            Thread tk = new Thread(imageTask);
            tk.start();
            
            // A changePercent containing "+" gets the rise color. Otherwise one containing "-"
            // gets the fall color. A string with neither, such as "0.00%", keeps the layout's
            // color. Because "+" is tested first, it wins if both appear.
            if (info.changePercent.contains("+") || info.changePercent.contains("-")) {
                if (info.changePercent.contains("+")) {
                    int posColor = this.host.activity.getResources().getColor(ColorIds.stockRise);
                    stockChange.setTextColor(posColor);
                } else {
                    int negColor = this.host.activity.getResources().getColor(ColorIds.stockFall);
                    stockChange.setTextColor(negColor);
                }
            }
            
            // the spoken variant uses a comma as decimal separator
            String info2 = "";
            String info2Tts = "";
            // A day open of exactly "N/A" counts as no trade and always gives the no-trade
            // sentence, whatever %TYPE% asks for.
            if (!info.open.equals("N/A")) {
                // Each named type speaks one field. A null or unknown type falls through to the
                // rise, fall or unchanged sentence.
                if (this.type != null && this.type.equals("stock_open")) {
                    info2 = String.format(this.host.resources.randomResourceString(StringIds.stockOpenMessage), info.name, info.open);
                    info2Tts = String.format(this.host.resources.randomResourceString(StringIds.stockOpenMessage), info.name, info.open.replace(".", ","));
                } else if (this.type != null && this.type.equals("stock_high")) {
                    info2 = String.format(this.host.resources.randomResourceString(StringIds.stockHighMessage), info.name, info.high);
                    info2Tts =  String.format(this.host.resources.randomResourceString(StringIds.stockHighMessage), info.name, info.high.replace(".", ","));
                } else if (this.type != null && this.type.equals("stock_low")) {
                    info2 = String.format(this.host.resources.randomResourceString(StringIds.stockLowMessage), info.name, info.low);
                    info2Tts =  String.format(this.host.resources.randomResourceString(StringIds.stockLowMessage), info.name, info.low.replace(".", ","));
                } else if (this.type != null && this.type.equals("stock_52_high")) {
                    info2 = String.format(this.host.resources.randomResourceString(StringIds.stock52HighMessage), info.name, info.yearHigh);
                    info2Tts =  String.format(this.host.resources.randomResourceString(StringIds.stock52HighMessage), info.name, info.yearHigh.replace(".", ","));
                } else if (this.type != null && this.type.equals("stock_52_low")) {
                    info2 = String.format(this.host.resources.randomResourceString(StringIds.stock52LowMessage), info.name, info.yearLow);
                    info2Tts =  String.format(this.host.resources.randomResourceString(StringIds.stock52LowMessage), info.name, info.yearLow.replace(".", ","));
                } else if (this.type != null && this.type.equals("stock_volume")) {
                    info2 = String.format(this.host.resources.randomResourceString(StringIds.stockVolumeMessage), info.name, info.volume);
                    // Volume gets no dot-to-comma change, so the spoken string is the same as the
                    // displayed one.
                    info2Tts =  info2;
                } else if (info.changePercent.contains("+") || info.changePercent.contains("-")) {
                    if (info.changePercent.contains("+")) {
                        // The displayed rise and fall texts include currency and price. The spoken
                        // variants use separate resources and get only name and price, without the
                        // currency.
                        info2 = String.format(this.host.resources.randomResourceString(StringIds.stockRiseMessage), info.name, info.currency, info.price);
                        info2Tts =  String.format(this.host.resources.randomResourceString(StringIds.stockRiseSpoken), info.name, info.price.replace(".", ","));
                    } else {
                        info2 = String.format(this.host.resources.randomResourceString(StringIds.stockFallMessage), info.name, info.currency, info.price);
                        info2Tts =  String.format(this.host.resources.randomResourceString(StringIds.stockFallSpoken), info.name, info.price.replace(".", ","));
                    }
                } else {
                    info2 = String.format(this.host.resources.randomResourceString(StringIds.stockUnchangedMessage), info.name, info.currency, info.price);
                    info2Tts =  String.format(this.host.resources.randomResourceString(StringIds.stockUnchangedSpoken), info.name, info.price.replace(".", ","));
                }
            } else {
                info2 = String.format(this.host.resources.randomResourceString(StringIds.stockNoTradeMessage), info.name, info.currency, info.price);
                info2Tts =  String.format(this.host.resources.randomResourceString(StringIds.stockNoTradeSpoken), info.name, info.price.replace(".", ","));
            }
            
            // The spoken text comes first and the displayed text second, here differing only in
            // the decimal separator. this.callback is handed on to showMessage.
            showMessage(info2Tts, info2, this.callback);
            ViewAnimation anim = new ViewAnimation(showView, this.host.inAnimation);
            this.host.ui.showScreen(anim);
        } else {
            // No quote was found: the original input goes to sendText, and handle still returns
            // true.
            this.sendText(request.input);
        }
        return true;
    }
    
    /**
     * Returns false here, while SystemActionCommand and SystemInfoCommand return true.
     */
    @Override
	public final boolean isLocal() {
		return false;
	}
}
