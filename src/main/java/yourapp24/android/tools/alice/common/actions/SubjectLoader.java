/*
 * Lifecycle step that copies a non-empty %EMAIL_SUBJECT% request value into the compose
 * contactField and then always starts the next step; stop does nothing. An absent, null or empty
 * value leaves the field unchanged.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.Variable;
import yourapp24.aivc.api.Lifecycle;

final class SubjectLoader implements Lifecycle {
    final ComposeViewInitializer owner;
    private final Lifecycle next;

    SubjectLoader(ComposeViewInitializer owner, Lifecycle next) {
        this.owner = owner;
        this.next = next;
    }

    @Override
    public final void start() {
        Variable variable = this.owner.owner.request.fields.findByName("%EMAIL_SUBJECT%");
        if (variable != null && variable.getValue(true) != null && !variable.getValue(true).equals("")) {
            this.owner.owner.contactField.setText(variable.getValue(true));
        }
        this.next.start();
    }

    @Override
    public final void stop() {
    }
}
