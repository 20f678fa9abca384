/*
 * Handles a long press on the error screen by building a bug report e-mail. It writes the stack
 * trace to a text file and a screenshot to a PNG file, both in the external cache directory. It
 * then puts together a subject and body from the exception class, package name, version code and
 * channel. Both files are attached, and a DelayedFileCleanup for them is passed along with the
 * e-mail call. Any failure inside the try block is ignored, and the long press is consumed either
 * way.
 */
package yourapp24.android.tools.alice.common.storage;

import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import yourapp24.android.system.TelephonyHelper;
import yourapp24.android.system.image.ImageLoader;
import yourapp24.android.system.AppManager;

final class BugReportLongClickListener implements View.OnLongClickListener
{
    final ErrorViewShower outer;
    private final Throwable error;
    private final String extraMessage;

    BugReportLongClickListener(ErrorViewShower errorViewShower, Throwable e, String message)
    {
        outer = errorViewShower;
        error = e;
        extraMessage = message;
    }

    public final boolean onLongClick(View v)
    {
        String extDir = outer.owner.activity.getExternalCacheDir().getAbsoluteFile().toString();
        // Named after the exception class, e.g. java.lang.IllegalStateException.txt. A later
        // report for the same class overwrites it, and screenshot.png is overwritten on every
        // report.
        File errorFile = new File(new StringBuilder(String.valueOf(extDir)).append("/").append(error.getClass().getName()).append(".txt").toString());
        File imageFile = new File(new StringBuilder(String.valueOf(extDir)).append("/screenshot.png").toString());

        try
        {
            errorFile.createNewFile();
            FileWriter fw = new FileWriter(errorFile);
            StringWriter writer = new StringWriter();
            error.printStackTrace(new PrintWriter(writer));
            fw.write(writer.getBuffer().toString());
            fw.close();

            Window window = outer.owner.activity.getWindow();
            Bitmap image = ImageLoader.captureScreen(window);

            FileOutputStream fos = new FileOutputStream(imageFile);
            // The PNG format is lossless, so the quality value of 90 has no effect on the output.
            image.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
            // The bitmap is recycled right after it is written, since only the file is needed from
            // here on.
            image.recycle();

            String version = "";
            String emailSub = "Bug Report: " + error.getClass().getName();
            String emailText = version + "Package Name: " + outer.owner.activity.getPackageName() + "\n";
            emailText = emailText + "Version     : " + AppManager.getVersionCode(outer.owner.context, outer.owner.context.getPackageName()) + "\n";
            emailText = emailText + "Devid       : " + outer.owner.getChannel() + "\n";
            // The extra message is appended as it is, after the fixed header lines.
            if (extraMessage != null) emailText = emailText + extraMessage;

            ArrayList attachments = new ArrayList();
            attachments.add(errorFile.getAbsolutePath());
            attachments.add(imageFile.getAbsolutePath());

			TelephonyHelper.sendEmail("support@mail.example", emailSub, emailText, attachments,
                    outer.owner.activity, outer.owner.activityResults, new DelayedFileCleanup(this, errorFile, imageFile));
        }
        catch(Throwable t) { ; }

        // Returns true even when building the report failed, so the long press is not handled a
        // second time as a click.
        return true;
    }
}
