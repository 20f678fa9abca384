/*
 * Click handler on the personal information screen that closes the activity by calling finish,
 * saving nothing itself.
 */
package yourapp24.android.tools.alice.common;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final PersonalInformationsActivity activity;

    FinishClickListener(PersonalInformationsActivity personalInformationsActivity) {
        this.activity = personalInformationsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
