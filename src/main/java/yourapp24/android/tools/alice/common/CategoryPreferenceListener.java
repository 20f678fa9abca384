/*
 * Enables or disables a preference category to match a boolean preference's new value, and accepts
 * every change.
 */
package yourapp24.android.tools.alice.common;

import android.preference.Preference;
import android.preference.PreferenceCategory;

final class CategoryPreferenceListener implements Preference.OnPreferenceChangeListener {
  final Einstellungen owner;
  private final PreferenceCategory category;
  
  @Override
  public boolean onPreferenceChange(Preference preference, Object value) {
    // value must be a Boolean; another type throws ClassCastException and null throws
    // NullPointerException.
    boolean booleanValue = ((Boolean) value).booleanValue();
    category.setEnabled(booleanValue);
    return true;
  }
  
  CategoryPreferenceListener(Einstellungen base, PreferenceCategory c) {
    owner = base;
    category = c;
  }
}
