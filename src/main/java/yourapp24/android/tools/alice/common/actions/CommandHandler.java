/*
 * Result callback for a listen: it takes the %NAME% field from the match and passes it, possibly
 * null, to showField on the owner four levels up. A cancel is ignored.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.input.ResultCallback;
import yourapp24.aiml.MatchResult;

final class CommandHandler implements ResultCallback {
    final ChangeContactCallback owner;

    CommandHandler(ChangeContactCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(MatchResult matchResult) {
        this.owner.owner.owner.owner.showField(matchResult.fields.findByName("%NAME%"));
    }

    @Override
    public final void onCancel() {
    }
}
