package yourapp24.network;

/**
 * Reads the cookies from an URL connection and stores them in the
 * hash table of the WebClient.
 */
final class CookieReader implements Runnable {

  final WebClient client;

  CookieReader(WebClient client) {
    this.client = client;
  }

  @Override
  public final void run() {
    String key;
    String value;
    String key1, value1;

    try {
      // read headerfields, but exclude first (-> line without colon)
      for (int i=1; (key = this.client.connection.getHeaderFieldKey(i)) != null; i++)
      {
        if (key.equals("Set-Cookie"))
        {
          value = this.client.connection.getHeaderField(i);
          int end = value.indexOf(";");
          value1 = end >= 0 ? value.substring(0, end) : value;
          // A Set-Cookie value without "=" throws here, and the catch stops reading any later
          // headers.
          key1 = value1.substring(0, value1.indexOf("="));
          value1 = value1.substring(value1.indexOf("=") + 1, value1.length());

          this.client.cookies.put(key1, value1);
        }
      }
    }
    catch (Throwable t) {
    }

  }

}
