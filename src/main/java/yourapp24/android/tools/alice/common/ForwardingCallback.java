package yourapp24.android.tools.alice.common;

import java.util.ArrayList;

import yourapp24.view.listener.ListListener;

/**
 * An error always restarts background listening first and then the optional delegate. Results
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
    public final void onError(int error) {
        this.holder.service.startBackgroundListening();
        if (this.delegate != null) {
            this.delegate.onError(error);
        }
    }

    @Override
    public final void onResults(ArrayList list) {
        if (this.delegate != null) {
            this.delegate.onResults(list);
        }
    }
}
