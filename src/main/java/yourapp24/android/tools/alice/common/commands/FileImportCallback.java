/*
 * Imports a definition from the URI chosen in the file picker, reports success or failure in a
 * toast and then closes the import path dialog.
 */
package yourapp24.android.tools.alice.common.commands;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.net.Uri;
import android.widget.Toast;

import java.io.FileNotFoundException;

import yourapp24.android.tools.alice.common.StringIds2;

final class FileImportCallback implements UriCallback
{
    final FilePickClickListener parent;
    private final TabActivity tabActivity;
    private final AlertDialog dialog;

    FileImportCallback(FilePickClickListener parent, TabActivity tabActivity, AlertDialog dialog)
    {
        this.parent = parent;
        this.tabActivity = tabActivity;
        this.dialog = dialog;
    }

    /**
     * Opens the content through the content resolver and hands it to importDefinition, which also
     * returns false on bad content, so unreadable URIs and unparsable files both end in the
     * failure toast; the dialog is dismissed either way.
     */
    public final void onPicked(Uri uri)
    {
        boolean result = false;
        try
        {
            result = this.parent.activity.importDefinition(this.parent.activity.getContentResolver().openInputStream(uri));
            if (result) Toast.makeText(this.tabActivity, String.format(this.parent.activity.getString(StringIds2.importSuccess), uri.getPath()), Toast.LENGTH_SHORT).show();
        }
        catch (FileNotFoundException e)
        {
        }
        if(!result) Toast.makeText(this.tabActivity, String.format(this.parent.activity.getString(StringIds2.importFailed), uri.getPath()), Toast.LENGTH_SHORT).show();
        if(this.dialog != null) this.dialog.dismiss();
    }

    /**
     * A cancelled pick leaves the import dialog open.
     */
    public final void onCancel()
    {
    }
}
