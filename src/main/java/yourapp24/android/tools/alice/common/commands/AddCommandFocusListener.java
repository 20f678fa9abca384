/*
 * Opens the pattern edit dialog whenever the add-command screen's pattern field gains focus,
 * seeding it with the field's current text and handing the stored text to an
 * AddCommandStoreCallback.
 */
package yourapp24.android.tools.alice.common.commands;

import android.view.View;

import yourapp24.android.tools.alice.common.StringIds2;

final class AddCommandFocusListener implements View.OnFocusChangeListener
{
    final AddCommandActivity activity;

    AddCommandFocusListener(AddCommandActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        // Losing focus does nothing; only gaining it opens the dialog.
        if (hasFocus)
        {
            CommandEditDialog dialog = new CommandEditDialog(this.activity.activity, this.activity.getText(StringIds2.patternDialogTitle).toString());
            dialog.initialText = this.activity.patternField.getText().toString();

            dialog.storeListener = new AddCommandStoreCallback(this);
            dialog.show();
            return;
        }
    }
}
