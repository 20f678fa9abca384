/*
 * The intent and request code captured at construction go unchanged to startActivityForResult. The
 * result therefore comes back to the activity with this same code, whenever the runnable is
 * finally run.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.Intent;

/**
 * Starts OpenScreenAction's screen on the UI thread: starting an activity cancels the pending
 * input events of the main window's views, which only their own thread may touch.
 */
final class ScreenStarter implements Runnable {
    final OpenScreenAction owner;
    private final Intent intent;
    private final int code;

    ScreenStarter(OpenScreenAction owner, Intent intent, int code) {
        this.owner = owner;
        this.intent = intent;
        this.code = code;
    }

    @Override
    public final void run() {
        owner.host.activity.startActivityForResult(intent, code);
    }
}
