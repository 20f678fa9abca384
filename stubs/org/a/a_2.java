/*
 * Stand-in for the obfuscated JSON library's array class (org.a.a_2) that this code calls. It is
 * not that library: each member hands on to org.json.JSONArray from android-all.
 */
package org.a;

import org.json.JSONArray;
import org.json.JSONException;

public class a_2 {

  final JSONArray array;

  a_2(JSONArray array) {
    this.array = array;
  }

  /** length */
  public int a() {
    return this.array.length();
  }

  /** getJSONObject */
  public c a(int index) throws b_2 {
    try {
      return new c(this.array.getJSONObject(index));
    } catch (JSONException e) {
      throw new b_2(e.getMessage());
    }
  }

  /** getString */
  public String b(int index) throws b_2 {
    try {
      return this.array.getString(index);
    } catch (JSONException e) {
      throw new b_2(e.getMessage());
    }
  }
}
