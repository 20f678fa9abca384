/*
 * Button handler on the personal information screen that delegates to the activity's
 * refreshProfile, passing nothing from the clicked view.
 */
package yourapp24.android.tools.alice.common;

import android.view.View;

final class PersonalInfoButtonListener implements View.OnClickListener {
    final PersonalInformationsActivity activity;

    PersonalInfoButtonListener(PersonalInformationsActivity personalInformationsActivity) {
        this.activity = personalInformationsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.refreshProfile();
    }
}
