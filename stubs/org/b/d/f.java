/*
 * Stand-in for the obfuscated HTML library's element list (org.b.d.f) that this code calls. It is
 * not that library: it hands on to jsoup's Elements.
 */
package org.b.d;

import org.jsoup.select.Elements;

public class f {

  private final Elements elements;

  public f(Elements elements) {
    this.elements = elements;
  }

  /** get */
  public org.b.b.e a(int index) {
    return new org.b.b.e(this.elements.get(index));
  }
}
