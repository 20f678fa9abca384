/*
 * Starts the action's callback, when one is set, once the launched search activity reports
 * completion.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.system.ActionCallback;

final class SearchStepCallback extends ActionCallback {
    final SearchStep owner;

    SearchStepCallback(SearchStep step) {
        this.owner = step;
    }

    @Override
    public final void onComplete() {
        if (owner.outer.callback != null) {
            owner.outer.callback.start();
        }
    }
}
