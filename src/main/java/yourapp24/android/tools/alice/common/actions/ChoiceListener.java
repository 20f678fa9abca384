/*
 * Receives the index picked from a ConfigRecord's items. A valid pick copies that item into the
 * owner's text field and starts the callback, while a dismissal stops nextStep and then the
 * callback.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.b.d.listener.IntCallback;
import yourapp24.model.alias.ConfigRecord;

final class ChoiceListener implements IntCallback {
    final ComposeAction owner;
    private final ConfigRecord record;
    private final Lifecycle callback;

    ChoiceListener(ComposeAction owner, ConfigRecord record, Lifecycle callback) {
        this.owner = owner;
        this.record = record;
        this.callback = callback;
    }

    @Override
    public final void onInt(int index) {
        // A negative index means the choice was dismissed
        if (index >= 0) {
            // The index selects directly from record.items: for example, index 2 with items [a, b,
            // c] writes c into textField.
            this.owner.textField.setText((CharSequence) this.record.items.get(index));
            // The callback is optional, and when it is null the pick is only written to the field.
            if (this.callback != null) {
                this.callback.start();
            }
        }
        else if (this.owner.nextStep != null) {
            // When no nextStep is set, a dismissal notifies nobody, including the callback.
            this.owner.nextStep.stop();
            if (this.callback != null) {
                this.callback.stop();
            }
        }
    }
}
