/*
 * Lifecycle that continues a compose flow. In silent mode, start runs the given action with a null
 * match; otherwise it re-validates input on the owner's ComposeAction. stop does nothing.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.TimeAction;

final class RetryHandler implements Lifecycle {
    final ComposeViewInitializer owner;
    private final TimeAction action;


    RetryHandler(ComposeViewInitializer owner, TimeAction timeAction) {
        this.owner = owner;
        this.action = timeAction;
    }

    @Override
    public final void start() {
        if (this.owner.owner.silent) {
            this.action.execute(null);
        }
        else {
            this.owner.owner.validateInput();
        }
    }

    @Override
    public final void stop() {
    }
}
