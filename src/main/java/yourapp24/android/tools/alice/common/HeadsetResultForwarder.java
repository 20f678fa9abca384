package yourapp24.android.tools.alice.common;

import java.util.ArrayList;

import yourapp24.view.listener.ListListener;

/**
 * Forwards results to an optional listener; an error restarts background listening before the
 * listener sees it.
 */
final class HeadsetResultForwarder implements ListListener {
    final HeadsetSpeechStarter starter;
    private final ListListener listener;

    HeadsetResultForwarder(HeadsetSpeechStarter starter, ListListener listener) {
        this.starter = starter;
        this.listener = listener;
    }

    @Override
    public final void onError(int error) {
        this.starter.aliceActivity.startBackgroundListening();
        if (this.listener != null) {
            this.listener.onError(error);
        }

    }

    @Override
    public final void onResults(ArrayList items) {
        // Results do not restart background listening.
        if (this.listener != null) {
            this.listener.onResults(items);
        }

    }
}
