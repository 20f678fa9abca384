/*
 * When the prompt ends, whether it finished or stopped, start asks the command processor to listen
 * for the current config's %TEXT% variable and reports the result to TextLoadedCallback.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;

final class SendCallback implements Lifecycle {
    final SendAction owner;

    SendCallback(SendAction owner) {
        this.owner = owner;
    }

    @Override
    public final void start() {
        ComposeAction composeAction = this.owner.owner.owner;
        composeAction.host.commandProcessor.listen(composeAction.host.getCurrentConfig().variables.findByName("%TEXT%"), new TextLoadedCallback(this));
    }

    @Override
    public final void stop() {
        this.start();
    }
}
