/*
 * Fills the personal information screen from the activity's profile. The save button gets a title
 * line plus a smaller second line holding the signed-in email, a not-signed-in text or, when
 * accessToken is set, that text in red. The role and gender radio buttons, the name and email
 * fields and the date picker are then set from the profile.
 */
package yourapp24.android.tools.alice.common;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.RadioButton;

import java.util.Calendar;
import java.util.GregorianCalendar;

import yourapp24.aivc.api.Gender;

final class UpdateViewsRunnable implements Runnable {
    final PersonalInformationsActivity activity;

    UpdateViewsRunnable(PersonalInformationsActivity personalInformationsActivity) {
        this.activity = personalInformationsActivity;
    }

    @Override
    public final void run() {
        String text = this.activity.apiClient.hasSession() ? this.activity.profile.getEmail() : this.activity.getString(Strings.not_signed_in);
        if (this.activity.accessToken != null) {
            text = this.activity.accessToken;
        }
        String title = String.format(this.activity.getString(Strings.account_title));
        SpannableString ss = new SpannableString(text);
        // Both spans cover the whole text; 0.7f renders it at 70 percent of the button's text
        // size.
        ss.setSpan(new RelativeSizeSpan(0.7f), 0, ss.length(), 0);
        if (this.activity.accessToken != null) {
            ss.setSpan(new ForegroundColorSpan(Color.RED), 0, ss.length(), 0);
        }
        // Clearing first and then appending keeps the spans on the second line.
        this.activity.saveBtn.setText("");
        this.activity.saveBtn.append(title);
        this.activity.saveBtn.append("\n");
        this.activity.saveBtn.append(ss);
        ((RadioButton) this.activity.roleGroup.getChildAt(Integer.parseInt(this.activity.profile.getRole()))).setChecked(true);
        // An empty profile has no first name yet.
        String firstName = this.activity.profile.getFirstName();
        this.activity.firstNameInput.setText(firstName == null ? "" : firstName.trim());
        this.activity.nameInput.setText(this.activity.profile.getLastName());
        this.activity.emailInput.setText(this.activity.profile.getEmail());
        Gender gender = this.activity.profile.getGender();
        // Comparing by name means any gender other than male or female leaves both radio buttons
        // as they were.
        if (gender.name().equals(Gender.MALE.name())) {
            ((RadioButton) this.activity.genderGroup.getChildAt(0)).setChecked(true);
        } else if (gender.name().equals(Gender.FEMALE.name())) {
            ((RadioButton) this.activity.genderGroup.getChildAt(1)).setChecked(true);
        }
        Calendar birthDate = this.activity.profile.getBirthday();
        // A null birthday or any field reading -1 is treated as no stored date.
        if (birthDate == null || birthDate.get(Calendar.YEAR) == -1 || birthDate.get(Calendar.MONTH) == -1 || birthDate.get(Calendar.DAY_OF_WEEK) == -1) {
            // No stored birth date: preselect one year before today
            Calendar now = new GregorianCalendar();
            // This keeps the picker on a date that PersonalInfoSaveRunnable accepts and stores,
            // since it is neither in the future nor today.
            this.activity.datePicker.updateDate(now.get(Calendar.YEAR) - 1, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            return;
        }
        // Calendar months are zero-based, as DatePicker.updateDate expects, so the month passes
        // through unchanged.
        this.activity.datePicker.updateDate(birthDate.get(Calendar.YEAR), birthDate.get(Calendar.MONTH), birthDate.get(Calendar.DAY_OF_MONTH));
    }
}
