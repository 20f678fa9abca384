/*
 * Fetches the profile through apiClient into the activity's profile; a result of 0 stores the
 * client's last error text in accessToken, which UpdateViewsRunnable then displays in red.
 */
package yourapp24.android.tools.alice.common;

final class LoadProfileRunnable implements Runnable {
    final PersonalInformationsActivity activity;

    LoadProfileRunnable(PersonalInformationsActivity personalInformationsActivity) {
        this.activity = personalInformationsActivity;
    }

    @Override
    public final void run() {
        try {
            // Cleared first so an error from an earlier load does not linger after a successful
            // one.
            this.activity.accessToken = null;
            if (this.activity.apiClient.fetchProfile(this.activity.profile) == 0) {
                this.activity.accessToken = this.activity.apiClient.getLastError();
            }
            this.activity.hideProgress();
        } catch (Throwable e) {
            // A failure is printed, and the progress dialog is still dismissed below.
            e.printStackTrace();
        }
        PersonalInformationsActivity.dismissProgress(this.activity);
    }
}
