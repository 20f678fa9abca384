/*
 * Starts a search command. The %TYPE% field picks the search kind, and "web" is used only when
 * that variable is absent. A SearchPoster is posted to the host's handler so the search step runs
 * later, while handle returns true at once.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;

public final class SearchAction extends BaseAction {

    @Override
    public final boolean isLocal() {
        return false;
    }

    @Override
    public final boolean handle(
            AbstractService host,
            MatchResult result,
            boolean silent,
            Lifecycle callback) {
        super.handle(host, result, silent, callback);

        Variable typeVar = result.fields.findByName("%TYPE%");
        String type = (typeVar == null) ? "web" : typeVar.getValue(true);
        SearchPoster poster = new SearchPoster(this, type);
        this.host.handler.post(poster);

        return true;
    }
}
