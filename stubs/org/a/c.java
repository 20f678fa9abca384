/*
 * Stand-in for the obfuscated JSON library's object class (org.a.c) that this code calls. It is not
 * that library: each member hands on to org.json.JSONObject from android-all, whose getString gives
 * the text of numbers, arrays, objects and null.
 */
package org.a;

import org.json.JSONException;
import org.json.JSONObject;

public class c {

  final JSONObject object;

  public c() {
    this.object = new JSONObject();
  }

  public c(String json) throws b_2 {
    try {
      this.object = new JSONObject(json);
    } catch (JSONException e) {
      throw new b_2(e.getMessage());
    }
  }

  c(JSONObject object) {
    this.object = object;
  }

  /** put */
  public c a(String name, int value) {
    return a(name, (Object) Integer.valueOf(value));
  }

  /** put */
  public c a(String name, Object value) {
    try {
      this.object.put(name, value);
    } catch (JSONException e) {
      throw new IllegalArgumentException(e.getMessage());
    }
    return this;
  }

  /** get */
  public Object a(String name) throws b_2 {
    try {
      return this.object.get(name);
    } catch (JSONException e) {
      throw new b_2(e.getMessage());
    }
  }

  /** getBoolean */
  public boolean b(String name) throws b_2 {
    try {
      return this.object.getBoolean(name);
    } catch (JSONException e) {
      throw new b_2(e.getMessage());
    }
  }

  /** getDouble */
  public double c(String name) throws b_2 {
    try {
      return this.object.getDouble(name);
    } catch (JSONException e) {
      throw new b_2(e.getMessage());
    }
  }

  /** getInt */
  public int d(String name) throws b_2 {
    try {
      return this.object.getInt(name);
    } catch (JSONException e) {
      throw new b_2(e.getMessage());
    }
  }

  /** getJSONArray */
  public a_2 e(String name) throws b_2 {
    try {
      return new a_2(this.object.getJSONArray(name));
    } catch (JSONException e) {
      throw new b_2(e.getMessage());
    }
  }

  /** getJSONObject */
  public c f(String name) throws b_2 {
    try {
      return new c(this.object.getJSONObject(name));
    } catch (JSONException e) {
      throw new b_2(e.getMessage());
    }
  }

  /** getString */
  public String g(String name) throws b_2 {
    try {
      return this.object.getString(name);
    } catch (JSONException e) {
      throw new b_2(e.getMessage());
    }
  }

  /** has */
  public boolean h(String name) {
    return this.object.has(name);
  }

  @Override
  public String toString() {
    return this.object.toString();
  }
}
