package yourapp24.android.tools.alice.common;

import java.util.ArrayList;

import yourapp24.view.listener.ListListener;

/**
 * Forwards results to an optional listener; a selection restarts background listening before the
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
    public final void onItemSelected(int index) {
        this.starter.activity2.startBackgroundListening();
        if (this.listener != null) {
            this.listener.onItemSelected(index);
        }

    }

    @Override
    public final void onItemsLoaded(ArrayList items) {
        // Loaded items do not restart background listening.
        if (this.listener != null) {
            this.listener.onItemsLoaded(items);
        }

    }
}
