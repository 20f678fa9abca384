package yourapp24.android.tools.alice.common;

import java.util.ArrayList;

import yourapp24.view.listener.ListListener;

/**
 * A selection always notifies holder.listener first and then the optional delegate. Loaded lists
 * reach only the delegate.
 */
final class ForwardingCallback implements ListListener {
    final AddressSyncer holder;
    private final ListListener delegate;

    ForwardingCallback(AddressSyncer addressSyncer, ListListener listListener) {
        this.holder = addressSyncer;
        this.delegate = listListener;
    }

    @Override
    public final void onItemSelected(int selectedItemPosition) {
        this.holder.listener.onSelected();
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
