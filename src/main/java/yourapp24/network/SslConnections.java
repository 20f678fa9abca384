package yourapp24.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Opens connections with a TLS context and a timeout.
 */
public final class SslConnections {

  /**
   * Opens an input stream for the specified URL.
   * @param url address
   * @return input stream
   * @throws IOException on any error
   * @throws KeyManagementException on any error
   * @throws NoSuchAlgorithmException on any error
   */
  public static InputStream openStream(URL url) throws IOException, KeyManagementException, NoSuchAlgorithmException {
    // 15000 ms applies to the connect and to each read.
    URLConnection connection = openConnectionWithTimeout(url, 15000);

    StringBuilder builder = new StringBuilder();
    // The caller owns the stream and must close it.
    InputStream stream = connection.getInputStream();

    return stream;
  }

  /**
   * Opens a connection with SSL.
   * @param url address
   * @param timeout timeout in milliseconds
   * @return connection
   * @throws IOException on any error
   * @throws KeyManagementException on any error
   * @throws NoSuchAlgorithmException on any error
   */
  public static URLConnection openConnectionWithTimeout(URL url, int timeout) throws IOException,
      KeyManagementException, NoSuchAlgorithmException {
    URLConnection connection = url.openConnection();
    SSLContext sc;

    // Only HTTPS connections get the TLS factory. Plain http connections get only the timeouts.
    if (connection instanceof HttpsURLConnection) {
      sc = SSLContext.getInstance("TLS");
      // default trust managers verify the server certificate
      sc.init(new KeyManager[0], null, new SecureRandom());

      // The empty KeyManager array means no client certificate is offered.
      SSLSocketFactory factory = sc.getSocketFactory();
      ((HttpsURLConnection)connection).setSSLSocketFactory(factory);
    }

    // A timeout of 0 means waiting without limit.
    connection.setConnectTimeout(timeout);
    connection.setReadTimeout(timeout);

    return connection;
  }

  /**
   * Opens a connection with SSL and with a default timeout of 15000 milliseconds.
   * @param url address
   * @return connection
   * @throws IOException on any error
   * @throws KeyManagementException on any error
   * @throws NoSuchAlgorithmException on any error
   */
  public static URLConnection openConnection(URL url)
    throws IOException, KeyManagementException, NoSuchAlgorithmException {
    return (openConnectionWithTimeout(url, 15000));
  }

}
