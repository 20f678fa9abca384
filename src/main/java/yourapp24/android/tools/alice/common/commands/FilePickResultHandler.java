/*
 * Receives activity results for the file picker launched by pickFile and turns them into a single
 * UriCallback call.
 */
package yourapp24.android.tools.alice.common.commands;

import android.content.Intent;
import android.net.Uri;

import yourapp24.android.system.ActivityResultCallback;

final class FilePickResultHandler implements ActivityResultCallback
{
    final CommandsManagerActivity activity;
    private final UriCallback callback;

    FilePickResultHandler(CommandsManagerActivity activity, UriCallback callback)
    {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 68043)
        {
            // Removes itself first, so it handles one pick only.
            this.activity.removeListener(this);
            // Any result code other than -1, or missing data, counts as cancelled; a null callback
            // is skipped.
            if ((resultCode != -1) || (data == null))
            {
                if (this.callback == null) return;
                this.callback.onCancel();
                return;
            }
            Uri uri = data.getData();
            // A result without a URI calls neither onPicked nor onCancel.
            if (uri == null) return;
            this.callback.onPicked(uri);
        }
    }
}
