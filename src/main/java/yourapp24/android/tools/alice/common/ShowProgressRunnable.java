/*
 * Shows a non-cancelable please-wait progress dialog on the activity unless one is already held,
 * so repeated calls do not stack dialogs; HideProgressRunnable clears the field to allow the next
 * one.
 */
package yourapp24.android.tools.alice.common;

import android.app.ProgressDialog;

final class ShowProgressRunnable implements Runnable {
    final PersonalInformationsActivity activity;

    ShowProgressRunnable(PersonalInformationsActivity personalInformationsActivity) {
        this.activity = personalInformationsActivity;
    }

    @Override
    public final void run() {
        if (this.activity.progressDialog == null) {
            this.activity.progressDialog = ProgressDialog.show(this.activity.activity, null, this.activity.activity.getResources().getString(Strings.please_wait));
            this.activity.progressDialog.setCancelable(false);
            this.activity.progressDialog.show();
        }
    }
}
