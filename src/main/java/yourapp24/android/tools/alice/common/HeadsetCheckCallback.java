/*
 * Audio-route callback for HeadsetSpeechStarter. When the Bluetooth controller reports a SCO state
 * change, it starts input with the saved listener, whether the connection came up or not.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.android.tools.alice.common.bluetooth.StateListener;
import yourapp24.view.listener.ListListener;

final class HeadsetCheckCallback implements StateListener {
    final HeadsetSpeechStarter starter;
    private final ListListener listener;

    HeadsetCheckCallback(HeadsetSpeechStarter starter, ListListener listener) {
        this.starter = starter;
        this.listener = listener;
    }

    @Override
    public final void onScoStateChanged(boolean connected) {
        this.starter.startInput(this.listener);
    }
}
