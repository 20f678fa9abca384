package yourapp24.network;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.Authenticator;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import yourapp24.util.StringUtils;

/**
 * This client is able to requests file or similar data from URLs. The client
 * can send GET and POST requests.
 */
public final class WebClient {

  /**
   * The generated XML document.
   */
  public Document document = null;
  /**
   * Kept as a field because CookieReader reads its headers on another thread after the request.
   */
  HttpURLConnection connection = null;
  String username = null;
  String password = null;
  String url = null;
  String responseBody = null;
  Integer timeout = null;

  public final void setTimeout(int aTimeout) {
    this.timeout = Integer.valueOf(aTimeout);
  }

  public Map cookies = new TreeMap(); 
 
  public CookieManager cookieManager = null;

  /**
   * Defaultconstructor
   */
  public WebClient() {
  }

  /**
   * Constructor with hostname or URL
   * @param hostname hostname / URL
   * @param uid username
   * @param pass password
   */
  public WebClient(String hostname, String uid, String pass) {
    this.configure(hostname, uid, pass);
  }

  /**
   * Configures the client.
   * @param hostname hostname
   * @param uid user id
   * @param pass password
   */
  public final void configure(String hostname, String uid, String pass) {
    if (!hostname.startsWith("http")) {
      this.url = "http://" + hostname;
    }
    else {
      this.url = hostname;
    }

    this.username = uid;
    this.password = pass;
  }

  /**
   * Returns the response body in string format.
   * @return response body
   */
  public final String getResponseBody() {
    return this.responseBody;
  }

  /**
   * Fetches a file from the specified hostname. You can use this
   * method instead of the overloaded method request() if you
   * don't want to send parameters. For parameter sending you need
   * to use request() and call configure() first.
   * @param hostname fully qualified hostname
   * @param uid user id
   * @param pass password
   * @return data
   */
  public final String fetch(String hostname, String uid, String pass) {
    configure(hostname, uid, pass);

    return request(null, null);
  }

  /**
   * Sends a request to the server and reads the response stream with
   * UTF-8 encoded parameters. If parameters are passed, they are sent
   * as POST fields along with the request.<br/>
   * Cookies transmitted by the server are stored in the member variable
   * cookies.
   * After this method has finished you can receive your response with
   * getResponseBody().
   * @param fields fields to send
   * @param otherHeaders other headers in the request header
   * @return response body or null on any error
   */
  public final String request(BasicNameValuePair[] fields, BasicNameValuePair[] otherHeaders) {
    return this.sendRequest(fields, otherHeaders, "UTF-8");
  }

  /**
   * Sends a request to the server and reads the response stream.
   * If parameters are passed, they are sent as POST fields along
   * with the request.<br/>
   * Cookies transmitted by the server are stored in the member variable
   * cookies. An XML response is parsed into the member variable document.
   * After this method has finished you can receive your response with
   * getResponseBody().
   * @param params parameters to send
   * @param otherHeaders other headers in the request header
   * @param encoding encoding of the parameters
   * @return response body or null on any error
   */
  public final String sendRequest(BasicNameValuePair[] params, BasicNameValuePair[] otherHeaders, String encoding) {
    // Created once per client, but installed as the JVM-wide default on every request. The client
    // that sent the latest request therefore owns the default cookie store.
    if (this.cookieManager == null) {
      this.cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
    }

    CookieHandler.setDefault(this.cookieManager);

    String content = null;

    try {
      URL url = new URL(this.url);

      if (this.timeout != null) connection = (HttpURLConnection)SslConnections.openConnectionWithTimeout(url, this.timeout.intValue());
      else connection = (HttpURLConnection)SslConnections.openConnection(url);

      WebClientAuthenticator webAuth = new WebClientAuthenticator(this);

      // Also JVM-wide, so any authentication challenge is answered with the credentials of the
      // client that sent the latest request.
      Authenticator.setDefault(webAuth);

      if (otherHeaders != null) {
        for (int i=0; i < otherHeaders.length; i++) {
          connection.addRequestProperty(otherHeaders[i].getName(), otherHeaders[i].getValue());
        }
      }

      StringBuilder postData = new StringBuilder();
      String param, value;

      // With null params no body is written and the request stays a GET. Any non-null array, even
      // an empty one, turns on output and sends a POST.
      if (params != null) {
        for (int i=0; i < params.length; i++) {
          if (postData.length() != 0) postData.append('&');

          param = params[i].getName();
          value = params[i].getValue();

          if (param == null) param = "";
          if (value == null) value = "";

          postData.append(URLEncoder.encode(param, encoding))
                  .append('=')
                  .append(URLEncoder.encode(value, encoding));
        }

        connection.setDoOutput(true);

        // URLEncoder output is plain ASCII, so the writer's default charset does not change the
        // bytes.
        OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
        wr.write(postData.toString());
        wr.flush();
        wr.close();
      }

      InputStream in = connection.getInputStream();

      this.responseBody = StringUtils.readStream(in);

      // Started after the body is read, so the headers are complete. The cookie map may still be
      // empty when this method returns.
      new Thread(new CookieReader(this)).start();

      boolean doProcessStream = true;
      String contentType = connection.getHeaderField("Content-Type");

      // Any content type containing "xml", such as "application/rss+xml", is parsed. The check
      // ignores case.
      if (contentType == null || !contentType.toLowerCase(Locale.getDefault()).contains("xml")) {
        // no XML file
        doProcessStream = false;
      }

      if (doProcessStream)
      {
        String xmldata = this.responseBody;

        // The already decoded body is parsed as characters, so a declared encoding is not applied
        // again; a byte order mark at its start is left out, as a parser reading bytes skips it.
        InputSource source = new InputSource(new StringReader(xmldata.startsWith("\uFEFF") ? xmldata.substring(1) : xmldata));

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

        documentBuilderFactory.setNamespaceAware(false);
        documentBuilderFactory.setValidating(false);

        // setFeature throws when a parser does not support a feature. Such a failure skips only
        // the rest of its own group, so the entity settings below are still tried.
        try
        {
          documentBuilderFactory.setFeature("http://xml.org/sax/features/namespaces", false);
          documentBuilderFactory.setFeature("http://xml.org/sax/features/validation", false);
          documentBuilderFactory
                  .setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
          documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        catch (Throwable t) {
        }

        // do not resolve external entities of the response
        try
        {
          documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
          documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (Throwable t) {
        }

        // A parse error is only printed. The request still succeeds and returns the body.
        try
        {
          DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();

          this.document = documentBuilder.parse(source);
          this.document.getDocumentElement().normalize();
        }
        catch (ParserConfigurationException pce)
        {
          pce.printStackTrace();
        }
        catch (SAXException se)
        {
          se.printStackTrace();
        }
      }

      connection.disconnect();

      content = this.responseBody;
    }
    catch (Throwable t) {
      // Any failure clears the document and returns null.
      this.document = null;
      content = null;
    }

    return content;
  }

}
