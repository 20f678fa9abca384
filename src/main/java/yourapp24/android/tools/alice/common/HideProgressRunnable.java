package yourapp24.android.tools.alice.common;

/**
 * Closes the activity's progress dialog if one is showing and clears the field, so
 * ShowProgressRunnable's null check will create a fresh one next time.
 */
final class HideProgressRunnable implements Runnable {
    final PersonalInformationsActivity activity;

    HideProgressRunnable(PersonalInformationsActivity personalInformationsActivity) {
        this.activity = personalInformationsActivity;
    }

    @Override
    public final void run() {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
            this.activity.progressDialog = null;
        }
    }
}
