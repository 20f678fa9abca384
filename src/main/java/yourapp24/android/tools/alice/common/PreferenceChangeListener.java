/*
 * Keeps settings text in step with the assistant name: when the name preference changes, the new
 * value is trimmed and formatted into the titles and summaries of three related preferences.
 */
package yourapp24.android.tools.alice.common;

import android.preference.Preference;

final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
  final Einstellungen owner;
  
  @Override
  public boolean onPreferenceChange(Preference preference, Object value) {
    Preference listenOnBackground = owner.findPreference("listen_on_background");
    Preference listenOnStartup = owner.findPreference("listen_on_start_up");
    Preference readIncoming = owner.findPreference("read_incoming_messages");
    // The incoming value is used, not the stored one, since the change is not yet saved when this
    // runs; for example, " Alice " becomes "Alice".
    String name = value.toString().trim();

    // Each format string takes the name as its single argument, and findPreference must find all
    // three keys or this throws.
    listenOnBackground.setTitle(String.format(owner.getString(StringIds.listenOnBackgroundTitle), new Object[] { name }));
    listenOnBackground.setSummary(String.format(owner.getString(StringIds.listenOnBackgroundSummary), new Object[] { name }));
    listenOnStartup.setSummary(String.format(owner.getString(StringIds.listenOnStartUpSummary), new Object[] { name }));
    readIncoming.setSummary(String.format(owner.getString(StringIds.readIncomingMessagesSummary), new Object[] { name }));
    // Returning true lets the value be stored as given, untrimmed.
    return true;
  }
  
  PreferenceChangeListener(Einstellungen base) {
    owner = base;
  }
}
