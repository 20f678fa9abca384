/*
 * Reaches contactField through owner.owner.owner when it runs, not when it is built, so the field
 * must exist by the time the post runs.
 */
package yourapp24.android.tools.alice.common.actions;

/**
 * Moves focus to the contact field. It is posted to the UI thread.
 */
final class SubjectFocusRunnable
        implements Runnable {
    final SendAction owner;

    SubjectFocusRunnable(SendAction owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.owner.owner.contactField.requestFocus();
    }
}
