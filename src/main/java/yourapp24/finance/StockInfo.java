/*
 * Plain data holder with public String fields and no logic. Unset fields stay null, and numbers
 * such as price stay text for callers to parse.
 */
package yourapp24.finance;

/**
 * Quote of one stock symbol as built by YahooFinance.buildStockInfo. The values are kept as the
 * text the quote service sends.
 */
public final class StockInfo {
  public String symbol;
  public String name;
  public String chartUrl;
  public String currency;
  public String price;
  public String change;
  public String changePercent;
  public String open;
  public String high;
  public String low;
  public String volume;
  public String marketCap;
  public String yearHigh;
  public String yearLow;
  public String averageVolume;
  public String dividend;
}
