/*
 * Lifecycle whose start re-runs the owner's input validation. Its stop does nothing, so a stopped
 * step leaves the compose state as it was.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;

final class CloseCallback implements Lifecycle {
    final ComposeAction owner;

    CloseCallback(ComposeAction owner) {
        this.owner = owner;
    }

    @Override
    public final void start() {
        this.owner.validateInput();
    }

    @Override
    public final void stop() {
    }
}
