/*
 * Runnable that moves focus to the compose subjectField; because it touches a view, it must run on
 * the UI thread.
 */
package yourapp24.android.tools.alice.common.actions;

final class FocusTask implements Runnable {
    final ComposeAction owner;

    FocusTask(ComposeAction owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.subjectField.requestFocus();
    }
}
