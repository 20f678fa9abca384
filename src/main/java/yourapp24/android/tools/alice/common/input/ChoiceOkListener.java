/*
 * Handles a tap on an item of the choice dialog: it stops speech input, dismisses the dialog and
 * forwards the tapped position, which is 0-based and in the same order as the options list.
 */
package yourapp24.android.tools.alice.common.input;

import android.content.DialogInterface;

import yourapp24.b.d.listener.IntCallback;

final class ChoiceOkListener implements DialogInterface.OnClickListener {
    final ChoiceDialogRunnable dialogRunnable;
    private final IntCallback callback;

    ChoiceOkListener(ChoiceDialogRunnable choiceDialogRunnable, IntCallback callback) {
        this.dialogRunnable = choiceDialogRunnable;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.dialogRunnable.handler.activity.getSpeechInput().stop(true);
        dialog.dismiss();
        if (this.callback != null) {
            this.callback.onInt(which);
        }
    }
}
