/*
 * Applies the stored display settings to the activity: the speaker icon and the keep-screen-on
 * flag, both true when unset, then the display manager hold and the slide-out layout lookup.
 */
package yourapp24.android.tools.alice.common;

import android.widget.RelativeLayout;

import yourapp24.android.system.Preferences;

final class SettingsApplier implements Runnable {
    final AliceCommonActivity activity;

    SettingsApplier(AliceCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.updateSpeakerIcon(Preferences.getBoolean("speaker_on_off", true));
        boolean keepScreenOn = Preferences.getBoolean("keep_screen_on", true);
        this.activity.setKeepScreenOn(keepScreenOn);
        // The hold is always acquired first and released at once when keep-screen-on is off, so it
        // ends up matching the preference.
        this.activity.displayManager.acquire();
        if (!keepScreenOn) {
            this.activity.displayManager.release();
        }

        // FadeOutListener hides this view, so the lookup must happen before that listener fires.
        this.activity.slideOutLayout = (RelativeLayout) this.activity.findViewById(ViewIds.slideOutLayout);
    }
}
