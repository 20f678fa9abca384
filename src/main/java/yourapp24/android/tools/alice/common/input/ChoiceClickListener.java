/*
 * Calls the stored option string through the activity's telephony when a row of
 * ChoiceLayoutBuilder's panel, or that row's play button, is tapped.
 */
package yourapp24.android.tools.alice.common.input;

import android.view.View;

final class ChoiceClickListener implements View.OnClickListener {
    final ChoiceLayoutBuilder layoutBuilder;
    private final String optionString;

    ChoiceClickListener(ChoiceLayoutBuilder choiceLayoutBuilder, String str) {
        this.layoutBuilder = choiceLayoutBuilder;
        this.optionString = str;
    }

    @Override
    public final void onClick(View v) {
        // The speaker flag is true only when speaker_mode is on and bt_headset_connected is off;
        // both preferences default to false.
        this.layoutBuilder.handler.activity.telephony.callNumber(this.optionString, this.layoutBuilder.handler.activity.preferences.getBoolean("speaker_mode", false) && !this.layoutBuilder.handler.activity.preferences.getBoolean("bt_headset_connected", false));
    }
}
