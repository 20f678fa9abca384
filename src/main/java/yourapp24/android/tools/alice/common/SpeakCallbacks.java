/*
 * Lifecycle whose start and stop both post SpeakPostRunnable to the activity's handler, so either
 * event later calls onSpeak(null) on the handler's thread.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.aivc.api.Lifecycle;

final class SpeakCallbacks implements Lifecycle {
    final AliceCommonActivity activity;

    SpeakCallbacks(AliceCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void start() {
        this.activity.handler.post(new SpeakPostRunnable(this));
    }

    @Override
    public final void stop() {
        this.start();
    }
}
