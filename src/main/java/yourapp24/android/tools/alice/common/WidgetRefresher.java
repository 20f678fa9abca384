/*
 * Runnable that passes the widget activity's activity field to WidgetActivity.startWithBackground
 * when it runs.
 */
package yourapp24.android.tools.alice.common;

final class WidgetRefresher implements Runnable {
    final WidgetActivity activity;

    WidgetRefresher(WidgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WidgetActivity.startWithBackground(this.activity.activity);
    }
}
