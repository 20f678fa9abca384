/*
 * Shows the stored message as a short toast over the activity when run; the text is fixed at
 * construction.
 */
package yourapp24.android.tools.alice.common;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    private final String message;
    final PersonalInformationsActivity activity;

    ToastRunnable(PersonalInformationsActivity personalInformationsActivity, String str) {
        this.activity = personalInformationsActivity;
        this.message = str;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
