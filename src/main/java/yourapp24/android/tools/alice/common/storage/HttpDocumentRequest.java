/*
 * AivcClient whose requests go through WebClient, returning either a parsed Document or the raw
 * response body. The constructor fills the server, callback, user-agent and session values from
 * Common.getString lookups. Cookie state in sessionParams and cookieManager is carried from each
 * request into the next, so calls on one instance share a session and their order matters.
 */
package yourapp24.android.tools.alice.common.storage;

import java.net.CookieManager;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;

import yourapp24.android.tools.alice.common.Common;
import yourapp24.aivc.api.AivcClient;
import yourapp24.network.WebClient;

public final class HttpDocumentRequest extends AivcClient {
   /**
    * Cookies copied into each new WebClient and replaced by that client's cookies after the
    * request.
    */
   public Map sessionParams = null;

   public CookieManager cookieManager = null;

   public HttpDocumentRequest(final String deviceId, final String metadataPlain,
         final int versionCode, final String uniqueKey) {
      super(deviceId, metadataPlain, versionCode, uniqueKey);

      this.serverUrl = Common.getString("2c425f1d2184f3bdc1785b214b6d3bce06f9c5ae");
      this.callbackUrl = Common.getString("cf62c9317ac4c12077886c33cf7e6e54f0a3723d");
      this.userAgent = Common.getString("5bde8a54c31fc19f48387eeb1d6089223ee778c4");
      this.sessionToken = Common.getString("8c60b8d9621babe3fa673cba529451cfb0d1f319");
   }

   /**
    * Shared path for every request: configures a fresh WebClient for the address with empty second
    * and third arguments, sends the pairs with a 10000 ms timeout, then stores the client's cookie
    * state back before returning the client.
    */
   private WebClient execute(final BasicNameValuePair[] nameValuePairs, final String address) {
      final WebClient wc = new WebClient();
      wc.cookies = this.sessionParams;
      wc.cookieManager = this.cookieManager;

      wc.configure(address, "", "");

      // 10 seconds
      wc.setTimeout(10000);
      wc.request(nameValuePairs, null);

      // Without this copy-back, cookies set by the server would not reach the next request.
      this.sessionParams = wc.cookies;
      this.cookieManager = wc.cookieManager;

      return wc;
   }

   @Override
   public Document request(final BasicNameValuePair[] nameValuePairs) {
      // Always targets the serverUrl set in the constructor.
      return this.requestTo(nameValuePairs, this.serverUrl);
   }

   @Override
   public Document requestTo(final BasicNameValuePair[] nameValuePairs, final String address) {
      return this.execute(nameValuePairs, address).document;
   }

   @Override
   public String requestTextTo(final BasicNameValuePair[] nameValuePairs, final String address) {
      return this.execute(nameValuePairs, address).getResponseBody();
   }
}
