/*
 * Handles the negative button of the choice dialog built by ChoiceDialogRunnable: it stops speech
 * input, dismisses the dialog and reports -2, which ChoiceCallbackAdapter maps to onCancel.
 */
package yourapp24.android.tools.alice.common.input;

import android.content.DialogInterface;

import yourapp24.b.d.listener.IntCallback;

final class ChoiceCancelListener implements DialogInterface.OnClickListener {
    final ChoiceDialogRunnable dialogRunnable;
    private final IntCallback callback;

    ChoiceCancelListener(ChoiceDialogRunnable choiceDialogRunnable, IntCallback callback) {
        this.dialogRunnable = choiceDialogRunnable;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Speech input is stopped before the dialog is dismissed, in the same order
        // ChoiceOkListener uses.
        this.dialogRunnable.handler.activity.getSpeechInput().stop(true);
        dialog.dismiss();
        if (this.callback != null) {
            this.callback.onInt(-2);
        }
    }
}
