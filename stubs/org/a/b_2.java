/*
 * Stand-in for the obfuscated JSON library's exception (org.a.b_2) that this code calls. It is not
 * that library: it carries the message of org.json.JSONException from android-all.
 */
package org.a;

public class b_2 extends Exception {

  public b_2(String message) {
    super(message);
  }
}
