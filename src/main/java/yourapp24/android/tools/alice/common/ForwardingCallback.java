package yourapp24.android.tools.alice.common;

import java.util.ArrayList;

import yourapp24.view.listener.ListListener;

/**
 * A selection always restarts background listening first and then the optional delegate. Loaded lists
 * reach only the delegate.
 */
final class ForwardingCallback implements ListListener {
    final ActiveInputDelegate holder;
    private final ListListener delegate;

    ForwardingCallback(ActiveInputDelegate activeInputDelegate, ListListener listListener) {
        this.holder = activeInputDelegate;
        this.delegate = listListener;
    }

    @Override
    public final void onItemSelected(int selectedItemPosition) {
        this.holder.service.startBackgroundListening();
        if (this.delegate != null) {
            this.delegate.onItemSelected(selectedItemPosition);
        }
    }

    @Override
    public final void onItemsLoaded(ArrayList list) {
        if (this.delegate != null) {
            this.delegate.onItemsLoaded(list);
        }
    }
}
