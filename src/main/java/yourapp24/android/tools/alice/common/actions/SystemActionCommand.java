/*
 * Routes device commands. handle lets BaseAction take the request, posts a SystemActionTask to the
 * activity's UI thread and returns true at once, so the switching and the reply happen later in
 * that task.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aiml.MatchResult;

public final class SystemActionCommand extends BaseAction {

    @Override
    public final boolean handle(AbstractService service, MatchResult request,
            boolean server, Lifecycle callback) {
        super.handle(service, request, server, callback);
        SystemActionTask systemActionTask = new SystemActionTask(this);
        this.host.activity.runOnUiThread(systemActionTask);
        return true;
    }

    @Override
    public final boolean isLocal() {
        return true;
    }
}
