/*
 * Handles spoken contact commands chosen by the %TYPE% value. "set" hands off to a choice dialog
 * whose ContactSaveListener stores the nickname. "get" looks the nickname up and reports the
 * matching contact's description. "delete" removes the nickname and its %NAME% pattern entry. Each
 * reply is formatted from a resolved string with the capitalized %TEXT% name and shown through
 * showMessage.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.storage.ResourceStringProvider;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.model.alias.ConfigRecord;
import yourapp24.model.alias.ContactList;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;

/**
 * Gets, sets and deletes contacts.
 */
public final class ContactAction extends BaseAction {

    @Override
    public final boolean isLocal() {
        // Reported as local, unlike FilmAction, which returns false.
        return true;
    }

    @Override
    public final boolean handle(AbstractService client, MatchResult match, boolean showView, Lifecycle callback) {
        // super.handle runs before any of the inherited host, request or callback fields are read.
        super.handle(client, match, showView, callback);
        String name = ResourceStringProvider.capitalize(match.fields.findByName("%TEXT%").getValue(true));
        String action = match.fields.findByName("%TYPE%").getValue(true);
        if(action.equals("set")) {
            // Nothing is shown here; the reply comes later from ContactSaveListener.
            host.choices.chooseValue(match.fields.findByName("%NAME%"), new ContactSaveListener(this, name));
        }
        else if(action.equals("get")) {
            String id = host.nicknames.findContactId(name);
            // The read_error reply is chosen when the looked-up id is empty.
            if(id.equals("")) {
                String text = String.format(host.resolveString(request.input, "read_error"), name);
                showMessage(text, text, this.callback);
            }
            else {
                ContactList list = host.contacts.findContacts(id);
                // A null or empty list gives read_contact_no_more_exists; otherwise only the first
                // record is reported.
                if((list != null) && (list.size() > 0)) {
                    ConfigRecord record = (ConfigRecord) list.get(0);
                    String text = String.format(host.resolveString(request.input, "read_confirm"), name, record.description);
                    showMessage(text, text, this.callback);
                }
                else {
                    String text = String.format(host.resolveString(request.input, "read_contact_no_more_exists"), name);
                    showMessage(text, text, this.callback);
                }
            }
        }
        else if(action.equals("delete")) {
            // A missing nicknames entry and a missing %NAME% child both give the same delete_error
            // message.
            if(host.nicknames.removeNickname(name)) {
                Variable var = host.getCurrentConfig().variables.findByName("%NAME%");
                int i = var.children.indexOfText(name);
                if(i != -1) {
                    var.children.remove(i);
                    String text = String.format(host.resolveString(request.input, "delete_confirm"), name);
                    showMessage(text, text, this.callback);
                }
                else {
                    String text = String.format(host.resolveString(request.input, "delete_error"), name);
                    showMessage(text, text, this.callback);
                }
            }
            else {
                String text = String.format(host.resolveString(request.input, "delete_error"), name);
                showMessage(text, text, this.callback);
            }
        }
        // Always returns true, also for a %TYPE% value other than set, get or delete, which shows
        // nothing.
        return true;
    }

}
