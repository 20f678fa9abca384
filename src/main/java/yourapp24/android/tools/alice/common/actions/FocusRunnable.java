/*
 * Posted to the UI thread to give input focus to the compose form's textField, which is bound to
 * the recipient view.
 */
package yourapp24.android.tools.alice.common.actions;

final class FocusRunnable implements Runnable {

    final ChangeContactCommand owner;

    FocusRunnable(ChangeContactCommand change_contact_command) {
        owner = change_contact_command;
    }

    @Override
    public void run() {
        owner.owner.owner.textField.requestFocus();
    }

}
