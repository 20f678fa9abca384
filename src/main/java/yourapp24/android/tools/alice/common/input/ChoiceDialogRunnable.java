/*
 * Shows the numbered choice dialog on the UI thread and, when speech input is active, also listens
 * for a spoken number. A tapped item reaches the caller's IntCallback through ChoiceOkListener,
 * the negative button through ChoiceCancelListener, and a spoken answer through
 * DialogResultCallback. All three dismiss the same dialog.
 */
package yourapp24.android.tools.alice.common.input;

import android.app.AlertDialog;

import java.util.ArrayList;

import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.aiml.Variable;
import yourapp24.b.d.listener.IntCallback;

final class ChoiceDialogRunnable implements Runnable {
    final DisambiguationHandler handler;
    private final ArrayList options;
    private final String message;
    private final IntCallback callback;

    ChoiceDialogRunnable(DisambiguationHandler disambiguationHandler, ArrayList arrayList, String message, IntCallback callback) {
        this.handler = disambiguationHandler;
        this.options = arrayList;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int i;
        AlertDialog.Builder choiceDialog = new AlertDialog.Builder(this.handler.activity.activity);
        Variable field = new Variable();
        field.name = "%NUM%";
        String[] strarray = new String[this.options.size()];
        ArrayList numbers = new ArrayList();
        for (i = 0; i < this.options.size(); i++) {
            // Labels are 1-based while indexes stay 0-based: options [a, b] give the items "1 a"
            // and "2 b" and the numbers "1" and "2", which become the %NUM% field's child names
            // for voice matching.
            strarray[i] = (i + 1) + " " + ((String) this.options.get(i));
            numbers.add("" + (i + 1));
        }
        // The dialog is not cancelable, so a back press or an outside tap cannot close it without
        // a result.
        choiceDialog.setTitle(this.message).setItems(strarray, new ChoiceOkListener(this, this.callback)).setNegativeButton(this.handler.activity.activity.getString(StringIds2.cancel), new ChoiceCancelListener(this, this.callback)).setCancelable(false);
        AlertDialog alert = choiceDialog.create();
        this.handler.activity.setDialog(alert);
        alert.show();
        if (this.handler.activity.getSpeechInput().isActive()) {
            field.setChildNames(numbers);
            this.handler.activity.commandProcessor.listen(field, new DialogResultCallback(this, this.callback, alert));
        }
    }
}
