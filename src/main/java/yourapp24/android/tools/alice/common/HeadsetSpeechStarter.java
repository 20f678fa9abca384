/*
 * Voice input that first stops the background service and reroutes audio to a Bluetooth headset,
 * if the preference says one is connected. requestInput passes a HeadsetCheckCallback to the
 * controller. Its reply calls startInput, which runs the base request wrapped in a
 * HeadsetResultForwarder.
 */
package yourapp24.android.tools.alice.common;

import android.app.Activity;

import yourapp24.android.input.VoiceInput;
import yourapp24.android.system.Preferences;
import yourapp24.android.system.ResultListenerRegistry;
import yourapp24.view.listener.ListListener;

final class HeadsetSpeechStarter extends VoiceInput {
    final AliceCommonActivity aliceActivity;

    HeadsetSpeechStarter(AliceCommonActivity activity, Activity hostActivity, ResultListenerRegistry registry) {
        super(hostActivity, registry);
        this.aliceActivity = activity;
    }

    @Override
    public final void requestInput(ListListener listener) {
        this.aliceActivity.stopBackgroundService();
        // The bt_headset_connected preference counts as false when it is unset.
        AliceCommonActivity.getBluetoothController().rerouteAudio(Preferences.getBoolean("bt_headset_connected", false), new HeadsetCheckCallback(this, listener));
    }

    public final void startInput(ListListener listener) {
        // Calls the base requestInput directly, because this class's override would set up the
        // audio route again.
        super.requestInput(new HeadsetResultForwarder(this, listener));
    }
}
