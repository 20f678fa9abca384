/*
 * Turns the integer answer of a choice prompt into a TaskListener call. An index picks a child
 * PatternValue of the field, and that child's valueId is looked up in the activity's contacts; the
 * first record found goes to onSuccess. DisambiguationHandler.chooseValue builds this adapter and
 * passes it to askChoice.
 */
package yourapp24.android.tools.alice.common.input;

import yourapp24.aiml.PatternValue;
import yourapp24.aiml.Variable;
import yourapp24.model.alias.ConfigRecord;
import yourapp24.model.alias.ContactList;
import yourapp24.b.d.listener.IntCallback;
import yourapp24.b.d.listener.TaskListener;

final class ChoiceCallbackAdapter implements IntCallback {
    final DisambiguationHandler handler;
    private final Variable field;
    private final TaskListener callback;

    ChoiceCallbackAdapter(DisambiguationHandler disambiguationHandler, Variable field, TaskListener callback) {
        this.handler = disambiguationHandler;
        this.field = field;
        this.callback = callback;
    }

    @Override
    public final void onInt(int value) {
        // Only indexes within the children count pick an option. -1 maps to onStart and -2 to
        // onCancel; any other value, such as 5 with three children, calls nothing.
        if (value >= 0 && value < this.field.children.size()) {
            PatternValue pattern = (PatternValue) this.field.children.get(value);
            if (pattern == null || pattern.valueId == null) {
                this.callback.onStart();
                return;
            }
            ContactList config = this.handler.activity.contacts.findContacts(pattern.valueId);
            if (this.callback != null) {
                if (config != null && config.size() > 0) {
                    this.callback.onSuccess((ConfigRecord) config.get(0));
                } else {
                    this.callback.onStart();
                }
            }
        } else if (value == -1 && this.callback != null) {
            this.callback.onStart();
        } else if (value == -2 && this.callback != null) {
            this.callback.onCancel();
        }
    }
}
