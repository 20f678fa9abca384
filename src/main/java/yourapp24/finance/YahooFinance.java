package yourapp24.finance;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import yourapp24.network.SslConnections;
import yourapp24.util.StringUtils;

/**
 * This class fetches quote information for a specified stock symbol from
 * Yahoo Finance.
 */
public final class YahooFinance {

  /**
   * Searchs for symbols in Yahoo with the specified name.
   * Each item is a hash map that has the following keys:
   * symbol, name, exchDisp and exch.
   * @param name name of searched symbol
   * @param language language code
   * @param country country code
   * @return list of symbols
   */
  public static ArrayList searchSymbols(String name, String language, String country) {
    // Returns null on any failure, including an empty or unexpected response.
    ArrayList symbols = null;

    try {
      // The country and the language are appended unencoded.
      String url = "http://d.yimg.com/autoc.finance.yahoo.com/autoc?query=" + URLEncoder.encode(name, "UTF-8")
                   + "&callback=YAHOO.Finance.SymbolSuggest.ssCallback"
                   + "&region=" + country + "&lang=" + language;

      String response = StringUtils.readStream(SslConnections.openStream(new URL(url)));

      // The body is wrapped as a callback call, "ssCallback(" + data + ")". Dropping the last
      // character removes the ")" and the replace removes the prefix. An empty response makes
      // substring throw, so the method returns null.
      int i1 = response.length() - 1;
      response = response.substring(0, i1);
      response = response.replace("YAHOO.Finance.SymbolSuggest.ssCallback(", "");

      JSONObject serverObject = new JSONObject(response);
      JSONArray resultset = serverObject.getJSONObject("ResultSet").getJSONArray("Result");

      symbols = new ArrayList();

      for (i1=0; i1 < resultset.length(); i1++) {
        HashMap map = new HashMap();
        map.put("symbol", resultset.getJSONObject(i1).getString("symbol"));
        map.put("name", resultset.getJSONObject(i1).getString("name"));
        map.put("exchDisp", resultset.getJSONObject(i1).getString("exchDisp"));
        map.put("exch", resultset.getJSONObject(i1).getString("exch"));
        symbols.add(map);
      }
    }
    catch (Throwable t) {
      symbols = null;
    }

    return symbols;
  }

  private static HashMap fetchQuote(String symbol) {
    HashMap map = null;

    // The symbol is appended unencoded. The keys below are taken in order from the columns after
    // the name, so their order must match the requested columns.
    String url = "http://download.finance.yahoo.com/d/quotes.csv?s=" + symbol + "&f=nl1c1p2ohgvj1kja2dc4s";

    try {
      String response = StringUtils.readStream(SslConnections.openStream(new URL(url)));

      response = response.replace("\"", "");
      // With the quotes removed, every comma splits, so a name containing a comma spans two
      // columns.
      String[] items = response.split(",");
      String[] keys = {"aktuell", "change", "change_prozent", "open", "high", "low", "volume",
        "kapital", "52w_high", "52w_low", "avarage_volume", "dividend", "currency"};

      map = new HashMap();

      // i1 is the index of the first value. For example, "Foo, Inc,12.5,..." gives items[1] = "
      // Inc", which fails to parse, so the values start at index 2.
      int i1 = 1;
      int iq = 0;

      // the name may contain a comma, then the values start one column later
      try {
        Float test = Float.valueOf(items[1]);
      }
      catch (Exception e) {
        i1 = 2;
      }

      iq = i1;

      // A response with fewer columns than keys throws here, and the method returns null.
      for (int i2=0; i2 < keys.length; i2++) {
        map.put(keys[i2], items[iq]);
        iq++;
      }
    }
    catch (Throwable t) {
      map = null;
    }

    return map;
  }

  /**
   * Builds the stock information for the specified symbol and fetches
   * its current quote.
   * @param symbol symbol map as returned by searchSymbols
   * @param language de, de-DE or another language code for English
   * @param url_width chart image width
   * @return stock information or null on any error
   */
  public static StockInfo buildStockInfo(HashMap symbol, String language, String url_width) {
    StockInfo tmpinfo = null;

    try {
      tmpinfo = new StockInfo();

      String symb = (String)symbol.get("symbol");

      tmpinfo.symbol = symb;
      tmpinfo.name = (String)symbol.get("name");
      // Any language other than German (de, de-DE, ...) gets the en-US chart.
      tmpinfo.chartUrl = "http://chart.finance.yahoo.com/t?s=" + symb
          + "&lang=" + (language.startsWith("de") ? "de-DE" : "en-US")
          + "&width=" + url_width + "&height=180";

      // fetchQuote returns null on failure. The map.get calls below then throw, so the whole
      // result becomes null.
      HashMap map = fetchQuote(symb);

      tmpinfo.price = (String)map.get("aktuell");
      tmpinfo.change = (String)map.get("change");
      tmpinfo.changePercent = (String)map.get("change_prozent");
      tmpinfo.open = (String)map.get("open");
      tmpinfo.high = (String)map.get("high");
      tmpinfo.low = (String)map.get("low");
      tmpinfo.volume = (String)map.get("volume");
      tmpinfo.marketCap = (String)map.get("kapital");
      tmpinfo.yearHigh = (String)map.get("52w_high");
      tmpinfo.yearLow = (String)map.get("52w_low");
      tmpinfo.averageVolume = (String)map.get("avarage_volume");
      tmpinfo.dividend = (String)map.get("dividend");
      tmpinfo.currency = (String)map.get("currency");
    }
    catch (Throwable t) {
      tmpinfo = null;
    }

    return tmpinfo;
  }

}
