/*
 * Stores the user's name from %TEXT%: the value is capitalized, saved under the "name" preference,
 * synced through syncRegistration and confirmed with the nameSaved message formatted with the
 * name.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aiml.MatchResult;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.storage.ResourceStringProvider;

public final class SetNameAction extends BaseAction {

    @Override
    public final boolean isLocal() {
        return true;
    }

    @Override
    public final boolean handle(final AbstractService abstractService, final MatchResult request, final boolean silent, final Lifecycle callback) {
        super.handle(abstractService, request, silent, callback);
        // Requires a %TEXT% field; without one this line throws out of handle before anything is
        // saved.
        final String name = ResourceStringProvider.capitalize(request.fields.findByName("%TEXT%").getValue(true));
        this.host.preferences.putString("name", name);
        this.host.syncRegistration();
        final String message = String.format(this.host.resources.randomResourceString(StringIds.nameSaved), name);
        this.showMessage(message, message, this.callback);
        return true;
    }

}
