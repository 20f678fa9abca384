/*
 * Stand-in for the obfuscated HTML library's connection (org.b.a.d) that this code calls. It is not
 * that library: it hands on to jsoup's Jsoup.connect.
 */
package org.b.a;

import java.io.IOException;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class d {

  private final Connection connection;

  private d(Connection connection) {
    this.connection = connection;
  }

  /** connect */
  public static d b(String url) {
    return new d(Jsoup.connect(url));
  }

  /** get */
  public org.b.b.e a() throws IOException {
    return new org.b.b.e(this.connection.get());
  }
}
