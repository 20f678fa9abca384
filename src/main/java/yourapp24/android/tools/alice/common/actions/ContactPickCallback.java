/*
 * Listener for the contact chooser started by ContactSearchAction. onStart prompts for a contact
 * name and, through ConfirmCallback, listens for the answer; onSuccess derives a name from the
 * request and then either saves it silently under the contact's number, opens the prompt editor
 * with that number, or reports that the contact has no number. onCancel stops the action's
 * callback.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.TextRules;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.editor.EditorUtils;
import yourapp24.model.alias.ConfigRecord;
import yourapp24.b.d.listener.TaskListener;

final class ContactPickCallback implements TaskListener {

    final ContactSearchAction owner;

    private final MatchResult request;

    private final boolean autoSpeak;

    ContactPickCallback(final ContactSearchAction owner1, final MatchResult request, final boolean autoSpeak) {
        super();
        this.owner = owner1;
        this.request = request;
        this.autoSpeak = autoSpeak;
    }

    @Override
    public final void onStart() {
        // The prompt is shown with ConfirmCallback as its lifecycle, so once the message ends the
        // user's spoken name is collected.
        final String text = this.owner.host.resources.randomResourceString(StringIds.contactPrompt);
        this.owner.showMessage(text, text, new ConfirmCallback(this, this.request, this.autoSpeak));
    }

    @Override
    public final void onSuccess(final ConfigRecord outlookContact) {
        // Name sources in order: %TEXT% with the language's punctuation rules and sentence
        // capitalization; if that is empty, %UMFORMTEXT% corrected by the server and capitalized.
        // A server failure leaves an empty name.
        String name = CommandXmlLoader.joinValues(this.request.fields.findByName("%TEXT%"));
        if (name != null && name.length() > 0) {
            name = TextRules.capitalizeSentences(((TextRules) this.owner.host.textRules.get(this.owner.host.currentKey)).applyPunctuationRules(name));
        }
        if (name == null || name.equals("")) {
            name = CommandXmlLoader.joinValues(this.request.fields.findByName("%UMFORMTEXT%"));
            if (name != null && !name.equals("")) {
                try {
                    name = TextRules.capitalizeSentences(this.owner.host.serverApi.correctSentence(name, this.owner.host.currentKey));
                } catch (Throwable t) {
                    name = "";
                }
            }
        }
        // In silent mode the name is saved as a preference keyed by the phone number. Attribute
        // key 2 is preferred and the first key of the attributes map is the fallback; empty
        // attributes skip this branch even when silent.
        if (this.owner.silent && !outlookContact.attributes.isEmpty()) {
            String phoneNumber = (String) outlookContact.attributes.get(2);
            if (phoneNumber == null) {
                phoneNumber = (String) outlookContact.attributes.get(outlookContact.attributes.firstKey());
            }
            this.owner.host.preferences.putString(phoneNumber, name);
            if (this.owner.callback != null) {
                this.owner.callback.stop();
            }
        } else if (outlookContact.attributes.get(2) != null && !((String) outlookContact.attributes.get(2)).equals("")) {
            EditorUtils.showPrompt(this.owner.host, (String) outlookContact.attributes.get(2), name, this.owner.callback);
        } else {
            // The contact's description fills the placeholder of the no-number message.
            final String message = String.format(this.owner.host.resources.randomResourceString(StringIds.contactHasNoNumber), outlookContact.description);
            this.owner.showMessage(message, message, this.owner.callback);
        }
    }

    @Override
    public final void onCancel() {
        if (this.owner.callback != null) {
            this.owner.callback.stop();
        }
    }
}
