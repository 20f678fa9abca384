package yourapp24.network;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

import yourapp24.util.StringUtils;

/**
 * This class supports the http client from the Apache library.
 */
public final class HttpHelper {

  /**
   * Shared by every call. Each request sends the cookies stored by the previous one, whatever its
   * host, and then replaces this array.
   */
  public static Cookie[] cookies = null;

  /**
   * Fetches a string document from the specified URL.
   * @param url address
   * @param timeout timeout interval in milliseconds
   * @return file content
   */
  public static String fetchText(String url, Integer timeout) throws IOException {
    GetMethod get = new GetMethod(url);

    return executeForText(get, null, null, timeout);
  }

  /**
   * Posts parameters to the server and returns the response of the
   * server.
   * @param url URL to work with
   * @param parameters parameters
   * @param username web username or null
   * @param password web password or null
   * @param timeout time out value in miliseconds, null to disable it
   * @return server response
   */
  public static String postText(String url, NameValuePair[] parameters,
                                String username, String password, Integer timeout) throws IOException {
    PostMethod post = new PostMethod(url);

    if (parameters != null) {
      post.addParameters(parameters);
    }

    return executeForText(post, username, password, timeout);
  }

  /**
   * Runs the specified method and returns the output stream in form
   * of a string.
   * @param method HttpMethod object
   * @param username web username or null
   * @param password web password or null
   * @param timeout time out value in miliseconds, null to disable it
   * @return response stream
   */
  private static String executeForText(HttpMethod method, String username,
                                       String password, Integer timeout) throws IOException {
    InputStream stream = executeForStream(method, username, password, timeout);
    String text = null;

    if (stream != null) {
      text = StringUtils.readStream(stream);
    }

    // Released only after the text is read, because the stream belongs to the connection.
    method.releaseConnection();

    return text;
  }

  /**
   * Fetches input stream from the specified URL.
   * @param url address
   * @param timeout time out value in miliseconds, null to disable it
   * @return file content
   */
  public static InputStream fetchStream(String url, Integer timeout) throws IOException {
    GetMethod get = new GetMethod(url);

    return executeForStream(get, null, null, timeout);
  }

  /**
   * Runs the specified method and returns the output stream. This
   * is an internal method that is used by all other methods of this
   * class for fetching.
   * @param method HttpMethod object
   * @param username web username or null
   * @param password web password or null
   * @param timeout time out value in miliseconds, null to disable it
   * @return response stream
   */
  private static InputStream executeForStream(HttpMethod method, String username,
                                              String password, Integer timeout) throws IOException {
    HttpClient client = new HttpClient();

    // Credentials are set only when both are given. AuthScope.ANY offers them to any host and
    // realm.
    if (username != null && password != null) {
      UsernamePasswordCredentials cred = new UsernamePasswordCredentials(username, password);

      client.getState().setCredentials(AuthScope.ANY, cred);
    }

    // One value serves as the wait for a pooled connection, the connect timeout and the socket
    // read timeout.
    if (timeout != null) {
      client.getParams().setConnectionManagerTimeout(timeout.intValue());
      client.getParams().setSoTimeout(timeout.intValue());
      client.setConnectionTimeout(timeout.intValue());
      client.setTimeout(timeout.intValue());
    }

    client.getParams().setCookiePolicy("compatibility");
    client.getParams().setParameter("http.protocol.allow-circular-redirects", true); // allow circular redirects

    if (cookies != null) {
      client.getState().addCookies(cookies); // cookies of the previous request
    }

    client.executeMethod(method);

    // Replaced after every call with the full cookie state of this client.
    cookies = client.getState().getCookies();

    return method.getResponseBodyAsStream();
  }

}
