/*
 * Switches background wakeup with its preference: off stops the background service; on starts it
 * when wakeup is enabled, or else loads the ZUSTAND_WAKEUP content and rejects the change.
 */
package yourapp24.android.tools.alice.common;

import android.preference.Preference;
import yourapp24.aivc.api.Lifecycle;

final class WakeupPreferenceListener implements Preference.OnPreferenceChangeListener {
  final Einstellungen owner;
  private final Einstellungen settings;
  
  @Override
  public final boolean onPreferenceChange(Preference preference, Object value) {
    boolean result = true;
    boolean on = ((Boolean)value).booleanValue();
    
      if (!on) {
        BackgroundService.stopBackground(settings);
      } else if (!BackgroundService.isWakeupEnabled(owner.activity)) {
        // With no controller the change is accepted even though wakeup stays disabled and nothing
        // is started.
        if (owner.aliceController != null) {
          owner.aliceController.loadContent("ZUSTAND_WAKEUP", (Lifecycle) null);
          result = false;
        }
      }
      else BackgroundService.wakeUp(settings);

    return result;
  }
  
  WakeupPreferenceListener(Einstellungen base, Einstellungen m) {
    owner = base;
    settings = m;
  }
}
