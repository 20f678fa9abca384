/*
 * Pick button of the import dialog: launches the system file picker through
 * CommandsManagerActivity.pickFile with a FileImportCallback that carries the dialog to dismiss.
 */
package yourapp24.android.tools.alice.common.commands;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.view.View;
import android.widget.Toast;

final class FilePickClickListener implements View.OnClickListener
{
    final CommandsManagerActivity activity;
    private final TabActivity tabActivity;
    private final AlertDialog dialog;

    FilePickClickListener(CommandsManagerActivity activity, TabActivity tabActivity, AlertDialog dialog)
    {
        this.activity = activity;
        this.tabActivity = tabActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            this.activity.pickFile(new FileImportCallback(this, this.tabActivity, this.dialog));
            return;
        }
        catch (Throwable e)
        {
            // Any failure to start the picker, such as no app handling the request, is shown as a
            // toast with the exception message.
            Toast.makeText(this.tabActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
