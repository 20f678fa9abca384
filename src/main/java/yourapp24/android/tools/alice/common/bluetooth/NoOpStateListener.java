/*
 * Placeholder listener that ignores SCO reports; init gives one to each manager.
 */
package yourapp24.android.tools.alice.common.bluetooth;

final class NoOpStateListener implements StateListener {
    @Override
    public final void onScoStateChanged(boolean on) {
    }
}
