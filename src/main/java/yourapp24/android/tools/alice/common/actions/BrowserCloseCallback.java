package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.system.ActionCallback;

/**
 * When the in-app browser closes, restarts the command's lifecycle through start, if a callback
 * was given.
 */
final class BrowserCloseCallback extends ActionCallback {
    final ThesaurusClickListener owner;

    BrowserCloseCallback(ThesaurusClickListener owner) {
        this.owner = owner;

    }

    @Override
    public final void onComplete() {
        BaseAction action = this.owner.owner;
        if (action.callback != null) {
            action.callback.start();
        }

    }
}
