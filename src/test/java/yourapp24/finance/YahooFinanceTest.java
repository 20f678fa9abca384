/*
 * Looks up a symbol with YahooFinance.searchSymbols and turns the symbol's map into a StockInfo
 * with buildStockInfo. Exact values are checked only for the fixed fields; the price, change
 * percent and market cap are checked by range or text format. An unknown symbol still yields a
 * StockInfo, with price 0.00 and N/A for its open, and a search without hits gives an empty list.
 */
package yourapp24.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

public class YahooFinanceTest {

  @Test
  public void findsASymbolAndBuildsItsQuote() {
    ArrayList symbols = YahooFinance.searchSymbols("Siemens", "de-DE", "DE");
    HashMap symbol = (HashMap) symbols.get(0);
    assertEquals("SIE.DE", symbol.get("symbol"));
    assertEquals("XETRA", symbol.get("exchDisp"));

    // The third argument reappears in chartUrl as width=400, next to the fixed height of 180.
    StockInfo info = YahooFinance.buildStockInfo(symbol, "de-DE", "400");

    assertEquals("Siemens AG", info.name);
    double price = Double.parseDouble(info.price);
    assertTrue(Double.parseDouble(info.yearLow) <= price && price <= Double.parseDouble(info.yearHigh));
    // The change percent must carry a sign and two decimals, for example +1.25%.
    assertTrue(info.changePercent.matches("[+-]\\d+\\.\\d\\d%"));
    assertTrue(info.marketCap.endsWith("B"));
    assertEquals("EUR", info.currency);
    assertEquals("4.70", info.dividend);
    assertEquals("http://chart.finance.yahoo.com/t?s=SIE.DE&lang=de-DE&width=400&height=180", info.chartUrl);
  }

  @Test
  public void anUnknownSymbolIsNotTraded() {
    HashMap symbol = new HashMap();
    symbol.put("symbol", "XYZ");

    StockInfo info = YahooFinance.buildStockInfo(symbol, "en-US", "400");

    assertEquals("0.00", info.price);
    assertEquals("N/A", info.open);
    assertTrue(info.chartUrl.contains("lang=en-US"));
    assertTrue(YahooFinance.searchSymbols("Nichts", "de-DE", "DE").isEmpty());
  }
}
