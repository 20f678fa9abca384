/*
 * Stand-in for the obfuscated HTML library's document and element (org.b.b.e) that this code calls.
 * It is not that library: it hands on to a jsoup Element (a jsoup Document is one too).
 */
package org.b.b;

import org.jsoup.nodes.Element;

public class e {

  private final Element element;

  public e(Element element) {
    this.element = element;
  }

  /** getElementsByTag */
  public org.b.d.f b(String tagName) {
    return new org.b.d.f(this.element.getElementsByTag(tagName));
  }

  /** getElementsByClass */
  public org.b.d.f c(String className) {
    return new org.b.d.f(this.element.getElementsByClass(className));
  }

  /** text */
  public String n() {
    return this.element.text();
  }
}
