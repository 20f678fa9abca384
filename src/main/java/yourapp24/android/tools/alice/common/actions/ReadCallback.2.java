package yourapp24.android.tools.alice.common.actions;

import yourapp24.core.dialog.service.Callback;

/**
 * Hides the progress indicator when the read-back message ends or is stopped.
 */
final class ReadCallback implements Callback
{
    final ReadCommand owner;
    
    ReadCallback(final ReadCommand owner) {
        this.owner = owner;
    }
    
    @Override
    public void onDone() {
        this.owner.owner.owner.host.progress.hide();
    }
    
    @Override
    public void stop() {
        this.onDone();
    }
}
