/*
 * Guards turning on a wakeup setting: when wakeup is not yet enabled, it loads the ZUSTAND_WAKEUP
 * content and rejects the change.
 */
package yourapp24.android.tools.alice.common;

import android.preference.Preference;
import yourapp24.aivc.api.Lifecycle;

final class WakeupPreferenceCheck implements Preference.OnPreferenceChangeListener {
  final Einstellungen owner;
  
  @Override
  public final boolean onPreferenceChange(Preference preference, Object value) {
    boolean result = true;
    boolean on = ((Boolean)value).booleanValue();
    // Returning false keeps the old value; turning off, or turning on with wakeup enabled or with
    // no controller, is accepted.
    if ((on) && (!BackgroundService.isWakeupEnabled(owner.activity)) && (owner.aliceController != null)) {
      owner.aliceController.loadContent("ZUSTAND_WAKEUP", (Lifecycle) null);
      result = false;
    }

    return result;
  }
  
  WakeupPreferenceCheck(Einstellungen base) {
    owner = base;
  }
}
