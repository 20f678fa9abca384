/*
 * Holds the saved screenshot File given by SystemActionTask and opens it on tap. The MIME type is
 * always image/png, whatever the file holds.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Tapping the screenshot bubble opens the saved file in an image viewer.
 */
final class ScreenshotClickListener implements View.OnClickListener {
    final SystemActionTask owner;
    private final File file;

    ScreenshotClickListener(SystemActionTask owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.fromFile gives a file: URI. startActivity throws ActivityNotFoundException if no
        // installed app handles the view intent.
        intent.setDataAndType(Uri.fromFile(this.file), "image/png");
        this.owner.owner.host.activity.startActivity(intent);
    }
}
