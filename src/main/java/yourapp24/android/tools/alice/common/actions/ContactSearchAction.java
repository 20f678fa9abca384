/*
 * Resolves the %NAME% field of a request to a contact: handle passes that variable to the host's
 * chooser with a ContactPickCallback, which carries the request and silent flag through the
 * follow-up prompts and may call handle again with a refined name.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.android.tools.alice.common.storage.ActivityContext;

/**
 * Looks up the contact named in the request.
 */
public final class ContactSearchAction extends BaseAction {

    @Override
    public final String getSentence(final AbstractService abstractService) {
        // getSentence also assigns host, so host is set here even before handle has run.
        this.host = (ActivityContext) abstractService;
        return ActivityContext.setupAll();
    }

    @Override
    public final boolean isLocal() {
        return true;
    }

    @Override
    public final boolean handle(final AbstractService abstractService, final MatchResult request, final boolean silent, final Lifecycle callback) {
        super.handle(abstractService, request, silent, callback);
        // If the request has no %NAME% field, null is passed to the chooser.
        final Variable name = request.fields.findByName("%NAME%");
        this.host.choices.chooseValue(name, new ContactPickCallback(this, request, silent));
        return false;
    }

    @Override
    public final void finalize() {
    }

}
