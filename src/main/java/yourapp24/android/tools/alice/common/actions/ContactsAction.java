/*
 * Shows contacts in one of two modes chosen by %TYPE%: "all" opens the system contact viewer and
 * announces it, while "select_contact" with a %NAME% field lets the user choose among matching
 * entries, after which ContactsCallback calls handleSelection to show a result card. Any other
 * type does nothing and still returns true. ContactOrAppAction.handleSearch builds the
 * select_contact request.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.android.system.IntentLauncher;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.model.alias.ConfigRecord;

public final class ContactsAction extends BaseAction {

    /**
     * Binds the chosen record into the contactResult layout through ResultViewBinder.
     */
    public final void handleSelection(final ConfigRecord classElement) {
        inflateLayout(LayoutIds.contactResult, null, new ResultViewBinder(this, classElement));
    }

    @Override
    public final boolean isLocal() {
        return true;
    }

    @Override
    public final boolean handle(final AbstractService abstractService, final MatchResult request, final boolean silent, final Lifecycle callback) {
        super.handle(abstractService, request, silent, callback);
        final String type = CommandXmlLoader.joinValues(request.fields.findByName("%TYPE%"));
        final Variable name = request.fields.findByName("%NAME%");
        if (type != null && type.equals("all")) {
            final String message = host.resources.randomResourceString(StringIds.showingContacts);
            // The viewer's completion is ignored through NoOpCallback; the conversation continues
            // through the callback given to showMessage.
            IntentLauncher.viewContact(host.activity, host.activityResults, new NoOpCallback(this));
            showMessage(message, message, this.callback);
        } else if (type != null && type.equals("select_contact") && name != null) {
            host.choices.chooseValue(name, new ContactsCallback(this));
        }
        return true;
    }
}
