package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.tools.alice.common.StringIds;

/**
 * Reports the indexed app count in a dialog. start and stop do the same, so either call gives the
 * answer.
 */
final class ItemCountCallback implements Lifecycle {
    final SystemInfoCommand owner;

    ItemCountCallback(SystemInfoCommand owner) {
        this.owner = owner;
    }

    @Override
	public final void start() {
        String conf = String.format(this.owner.host.resources.randomResourceString(StringIds.appCount),
                this.owner.host.apps.entries.size());
        this.owner.host.ui.showDialog(conf, conf, this.owner.callback);
    }
    
    @Override
	public final void stop() {
    	this.start();
    }
}
