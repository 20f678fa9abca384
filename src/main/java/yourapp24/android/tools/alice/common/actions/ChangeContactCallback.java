/*
 * After the recipient prompt, this callback listens for a spoken value of the %NAME% variable from
 * the current config, and a CommandHandler built around this callback receives the result.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;

final class ChangeContactCallback implements Lifecycle {

    final ChangeContactCommand owner;

    ChangeContactCallback(ChangeContactCommand change_contact_command) {
        owner = change_contact_command;
    }

    @Override
    public void start() {
        owner.owner.owner.host.commandProcessor.listen(owner.owner.owner.host.getCurrentConfig().variables.findByName("%NAME%"), new CommandHandler(this));
    }

    @Override
    public void stop() {
        // Stopping also starts the search, exactly as start does.
        start();
    }

}
