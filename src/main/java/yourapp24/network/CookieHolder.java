package yourapp24.network;

import java.net.CookieManager;

/**
 * Holds a cookie manager. The cookie manager can be accessed
 * with the method getCookieManager.
 */
public interface CookieHolder {

  /**
   * WebClient keeps its own public cookieManager field and does not implement this interface.
   */
  public CookieManager getCookieManager();
  public boolean setCookieManager(CookieManager cookieManager);

}
