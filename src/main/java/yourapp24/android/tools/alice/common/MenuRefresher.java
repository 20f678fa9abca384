/*
 * Rebuilds the options menu by clearing the activity's stored menu and filling it again through
 * onCreateOptionsMenu. The menu field must already be set.
 */
package yourapp24.android.tools.alice.common;

final class MenuRefresher implements Runnable {
    final AliceCommonActivity activity;

    MenuRefresher(AliceCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.menu.clear();
        this.activity.onCreateOptionsMenu(this.activity.menu);
    }
}
