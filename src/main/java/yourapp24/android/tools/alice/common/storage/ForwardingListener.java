/*
 * Turns a completion result into Lifecycle calls: success calls start, error calls stop, and a
 * null listener makes both do nothing.
 */
package yourapp24.android.tools.alice.common.storage;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.system.CompletionListener;

final class ForwardingListener implements CompletionListener
{
    final AliceContext context;
    private final Lifecycle listener;

    ForwardingListener(AliceContext aliceContext, Lifecycle completionListener)
    {
        context = aliceContext;
        listener = completionListener;
    }

    public final void onComplete()
    {
        if(listener != null) listener.start();
    }

    public final void onError()
    {
        if(listener != null) listener.stop();
    }
}
