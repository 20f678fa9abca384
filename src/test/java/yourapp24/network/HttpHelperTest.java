/*
 * Fetches a page as text with HttpHelper.fetchText and checks that a known marker appears in it;
 * the (Integer) cast on null selects the overload that takes an Integer.
 */
package yourapp24.network;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HttpHelperTest {

  @Test
  public void fetchesText() throws Exception {
    assertTrue(HttpHelper.fetchText("http://www.dielottozahlende.net/", (Integer) null).contains("lottozahlen-ziehung"));
  }
}
