/*
 * Input delegate that first stops the background service, obtains the system speech recognizer and
 * reroutes audio to a Bluetooth headset when the preference says one is connected. requestInput is
 * the flag-false form. The controller replies through InputStartCallback, which calls startInput.
 */
package yourapp24.android.tools.alice.common;

import android.util.Log;

import yourapp24.android.input.InputDelegate;
import yourapp24.android.system.Preferences;
import yourapp24.android.system.speech.SystemSpeechRecognizer;
import yourapp24.view.listener.ListListener;

final class SpeechInputStarter extends InputDelegate {
    final AliceCommonActivity activity;

    SpeechInputStarter(AliceCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void requestInput(ListListener listener) {
        this.sendRequestWithFlag(listener, false);
    }

    @Override
    public final void sendRequestWithFlag(ListListener listener, boolean flag) {
        this.activity.stopBackgroundService();
        SystemSpeechRecognizer.obtain(this.activity);
        Log.d("AliceCommonActivity.speechInput", "startInput");
        AliceCommonActivity.getBluetoothController().rerouteAudio(Preferences.getBoolean("bt_headset_connected", false), new InputStartCallback(this, listener, flag));
    }

    // Runs the base implementation once the audio route is ready
    final void startInput(ListListener listener, boolean flag) {
        // Calls super so the overridden sendRequestWithFlag does not reroute audio again and start
        // another cycle. The forwarder restarts background listening on errors.
        super.sendRequestWithFlag(new SpeechResultForwarder(this, listener), flag);
    }
}
