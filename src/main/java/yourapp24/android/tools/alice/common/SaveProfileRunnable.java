package yourapp24.android.tools.alice.common;

/**
 * Uploads the activity's profile through apiClient.saveProfile; any failure is only printed, so
 * callers get no signal that the save failed.
 */
final class SaveProfileRunnable implements Runnable {
    final PersonalInformationsActivity activity;

    SaveProfileRunnable(PersonalInformationsActivity personalInformationsActivity) {
        this.activity = personalInformationsActivity;
    }

    @Override
    public final void run() {
        try {
            this.activity.apiClient.saveProfile(this.activity.profile);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
