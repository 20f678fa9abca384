/*
 * Receives the spoken answer to the choice dialog and turns it into the same IntCallback values
 * the tap listeners send, then dismisses the dialog in every case.
 */
package yourapp24.android.tools.alice.common.input;

import android.app.AlertDialog;

import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.b.d.listener.IntCallback;
import yourapp24.util.StringUtils;

final class DialogResultCallback implements ResultCallback {
    final ChoiceDialogRunnable dialogRunnable;
    private final IntCallback callback;
    private final AlertDialog alert;

    DialogResultCallback(ChoiceDialogRunnable choiceDialogRunnable, IntCallback callback, AlertDialog alertDialog) {
        this.dialogRunnable = choiceDialogRunnable;
        this.callback = callback;
        this.alert = alertDialog;
    }

    @Override
    public final void onResult(MatchResult match) {
        Variable chooseField = match.fields.findByName("%NUM%");
        if (chooseField != null && StringUtils.isInteger(chooseField.getValue(true))) {
            if (this.callback != null) {
                int index = -1;
                try {
                    // The spoken number is 1-based, so "2" becomes index 1; "0", or a failed
                    // parse, yields -1, which ChoiceCallbackAdapter maps to onStart.
                    index = Integer.parseInt(chooseField.getValue(true)) - 1;
                } catch (Throwable th) {
                }
                this.callback.onInt(index);
            }
        } else if (this.callback != null) {
            // A missing or non-numeric %NUM% value counts as cancel (-2).
            this.callback.onInt(-2);
        }
        this.alert.dismiss();
    }

    @Override
    public final void onCancel() {
        if (this.callback != null) {
            this.callback.onInt(-2);
        }
        this.alert.dismiss();
    }
}
