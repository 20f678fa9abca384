/*
 * Audio-route callback for SpeechInputStarter. After any SCO state change, connected or not, it
 * starts input with the saved listener and flag.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.android.tools.alice.common.bluetooth.StateListener;
import yourapp24.view.listener.ListListener;

final class InputStartCallback implements StateListener {
    /**
     * Passed unchanged as the flag argument to sendRequestWithFlag.
     */
    private final boolean autoStart;
    final SpeechInputStarter starter;
    private final ListListener listener;

    InputStartCallback(SpeechInputStarter starter, ListListener listener, boolean autoStart) {
        this.starter = starter;
        this.listener = listener;
        this.autoStart = autoStart;
    }

    @Override
    public final void onScoStateChanged(boolean connected) {
        this.starter.startInput(this.listener, this.autoStart);
    }
}
