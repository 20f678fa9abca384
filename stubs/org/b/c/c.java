/*
 * Stand-in for the obfuscated HTML library's parser (org.b.c.c) that this code calls. It is not that
 * library: it hands on to jsoup's Jsoup.parse.
 */
package org.b.c;

import org.jsoup.Jsoup;

public class c {

  /** parse */
  public static org.b.b.e a(String html, String baseUri) {
    return new org.b.b.e(Jsoup.parse(html, baseUri));
  }
}
