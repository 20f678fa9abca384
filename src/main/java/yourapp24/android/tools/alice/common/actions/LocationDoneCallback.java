/*
 * The lifecycle handed over with the no-locations message; start and stop both refresh the session
 * holder, reached through the owning command.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;

final class LocationDoneCallback implements Lifecycle {
    final LocationCommand owner;

    LocationDoneCallback(LocationCommand locationCommand) {
        this.owner = locationCommand;
    }

    @Override
    public final void start() {
        this.owner.owner.handler.owner.host.sessionHolder.refresh();
    }

    @Override
    public final void stop() {
        start();
    }
}
