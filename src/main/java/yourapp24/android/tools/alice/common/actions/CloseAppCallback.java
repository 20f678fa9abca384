package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;

/**
 * Callback for the close_app message. It stops the command's own callback, then finishes the
 * activity, and stop does the same as start.
 */
final class CloseAppCallback implements Lifecycle {
    final SystemActionTask owner;

    CloseAppCallback(SystemActionTask owner) {
        this.owner = owner;
    }

    @Override
	public final void start() {
        if (this.owner.owner.callback != null) {
            this.owner.owner.callback.stop();
        }
        this.owner.owner.host.activity.finish();
    }
    
    @Override
	public final void stop() {
    	this.start();
    }
}
