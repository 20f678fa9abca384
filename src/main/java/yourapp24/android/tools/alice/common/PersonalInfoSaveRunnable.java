/*
 * Validates and saves the personal information form: the first name must be a word the hotword
 * detector's dictionary knows, and the birth date must not lie in the future. When both checks
 * pass, it copies names, email, role, gender and birth date into the activity's profile, flags the
 * change in Preferences, syncs and finishes the activity; otherwise it shows a message and keeps
 * the screen open. The progress dialog is dismissed at the end on every path.
 */
package yourapp24.android.tools.alice.common;

import java.util.Calendar;

import yourapp24.android.system.Preferences;
import yourapp24.android.system.speech.HotwordDetector;
import yourapp24.aivc.api.Gender;

final class PersonalInfoSaveRunnable implements Runnable {
    final PersonalInformationsActivity activity;

    PersonalInfoSaveRunnable(PersonalInformationsActivity personalInformationsActivity) {
        this.activity = personalInformationsActivity;
    }

    @Override
    public final void run() {
        boolean dictionaryResult;
        boolean success = false;
        String newName = this.activity.firstNameInput.getText().toString().trim();
        // A blank field falls back to the default name string, so the default itself also goes
        // through the dictionary check.
        if (newName == null || newName.isEmpty()) {
            newName = this.activity.activity.getResources().getString(Strings.default_name);
        }
        try {
            dictionaryResult = HotwordDetector.isWordInDictionary(this.activity.activity, newName);
        } catch (Throwable e) {
            e.printStackTrace();
            // If the dictionary lookup throws, the name is treated as not recognized, because
            // success is false.
            dictionaryResult = success;
        }
        if (!dictionaryResult) {
            String msg = String.format(this.activity.activity.getResources().getString(Strings.name_not_recognized), new Object[]{newName});
            this.activity.showMessage(msg);
            // this runs on a worker thread; the field takes the focus on the UI thread
            this.activity.firstNameInput.post(new Runnable() {
                public void run() { activity.firstNameInput.requestFocus(); }
            });
        } else {
            this.activity.profile.setFirstName(newName);
            this.activity.profile.setLastName(this.activity.nameInput.getText().toString().trim());
            this.activity.profile.setEmail(this.activity.emailInput.getText().toString().trim());
            // The role is stored as a string holding the checked radio button's index among the
            // group's children; UpdateViewsRunnable parses it back with Integer.parseInt.
            this.activity.profile.setRole(String.valueOf(this.activity.roleGroup.indexOfChild(this.activity.roleGroup.findViewById(this.activity.roleGroup.getCheckedRadioButtonId()))));
            Gender gender = Gender.UNKNOWN;
            // Gender is likewise taken from the checked button's child index: 0 is male, 1 is
            // female, and any other index stays UNKNOWN.
            switch (this.activity.genderGroup.indexOfChild(this.activity.genderGroup.findViewById(this.activity.genderGroup.getCheckedRadioButtonId()))) {
                case 0:
                    gender = Gender.MALE;
                    break;
                case 1:
                    gender = Gender.FEMALE;
                    break;
            }
            this.activity.profile.setGender(gender);
            Calendar today = Calendar.getInstance();
            Calendar selectedDate = Calendar.getInstance();
            // Only the date is set here, so the time of day stays at now; a date of today
            // therefore compares as not later than today and passes the check below.
            selectedDate.set(this.activity.datePicker.getYear(), this.activity.datePicker.getMonth(), this.activity.datePicker.getDayOfMonth());
            // Example: picking tomorrow makes selectedDate later than today, so the future-date
            // message is shown and nothing is saved.
            if (selectedDate.getTimeInMillis() <= today.getTimeInMillis()) {
                // A birth date equal to today is treated as not set
                if (!(this.activity.datePicker.getYear() == today.get(Calendar.YEAR) && this.activity.datePicker.getMonth() == today.get(Calendar.MONTH) && this.activity.datePicker.getDayOfMonth() == today.get(Calendar.DAY_OF_MONTH))) {
                    Calendar save = Calendar.getInstance();
                    // The stored birthday is normalized to midnight, with milliseconds zeroed on
                    // the next line.
                    save.set(this.activity.datePicker.getYear(), this.activity.datePicker.getMonth(), this.activity.datePicker.getDayOfMonth(), 0, 0, 0);
                    save.set(Calendar.MILLISECOND, 0);
                    this.activity.profile.setBirthday(save);
                }
                // The flag, sync and finish run whether or not a birthday was set in this save.
                Preferences.putBoolean("personal_settings_changed", true);
                this.activity.syncProfile();
                this.activity.finish();
            } else {
                this.activity.showMessage(this.activity.activity.getResources().getString(Strings.birth_date_in_future));
            }
        }
        PersonalInformationsActivity.dismissProgress(this.activity);
    }
}
