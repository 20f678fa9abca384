/*
 * Takes the %TEXT% value from a listen result, writes it into the compose contactField and re-runs
 * validateInput. A cancelled listen changes nothing.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.input.ResultCallback;
import yourapp24.aiml.MatchResult;

final class TextLoadedCallback implements ResultCallback {
    final SendCallback owner;

    TextLoadedCallback(SendCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(MatchResult matchResult) {
        this.owner.owner.owner.owner.contactField.setText(matchResult.fields.findByName("%TEXT%").getValue(true));
        this.owner.owner.owner.owner.validateInput();
    }

    @Override
    public final void onCancel() {
    }
}
