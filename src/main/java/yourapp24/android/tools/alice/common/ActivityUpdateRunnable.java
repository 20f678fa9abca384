/*
 * Runnable whose only job is to call startBackgroundListening on the given activity when it runs.
 */
package yourapp24.android.tools.alice.common;

final class ActivityUpdateRunnable implements Runnable {
    final AliceCommonActivity activity;

    ActivityUpdateRunnable(AliceCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.startBackgroundListening();
    }
}
