/*
 * A form for the user's profile: names, email, role, gender and birthday. The form values are
 * copied into UserProfilePreferences. When the ApiClient has a session, the profile is loaded or
 * synced on background threads. The progress dialog and toasts are posted to the UI thread through
 * small Runnable classes. Google sign-in is started from a view handler and reports to
 * SignInCallback.
 */
package yourapp24.android.tools.alice.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;

import java.util.Calendar;

import yourapp24.aivc.api.ApiClient;
import yourapp24.aivc.api.Gender;
import yourapp24.android.account.GoogleAccountHelper;
import yourapp24.android.system.CommonActivity;
import yourapp24.android.tools.alice.common.storage.AppDataStore;
import yourapp24.android.tools.alice.common.storage.UserProfilePreferences;

public class PersonalInformationsActivity extends CommonActivity {
	RadioGroup roleGroup;
	RadioGroup genderGroup;
	
	DatePicker datePicker;
	EditText nameInput;
	EditText emailInput;
	EditText firstNameInput;
	
	Activity activity = this;
	
	UserProfilePreferences profile;
	
	ProgressDialog progressDialog = null;
	
	Button saveBtn;
	
	ApiClient apiClient;
	
	String accessToken = null;
	
	/**
	 * Static helper that lets background runnables post HideProgressRunnable onto the UI thread.
	 */
	static void dismissProgress(PersonalInformationsActivity activity) {
		activity.runOnUiThread(new HideProgressRunnable(activity));
	}
	
	// copies the form values into the stored profile
	static void applyInputs(PersonalInformationsActivity activity) {
		// Text values are trimmed before they are stored.
		activity.profile.setFirstName(activity.firstNameInput.getText().toString().trim());
		activity.profile.setLastName(activity.nameInput.getText().toString().trim());
		activity.profile.setEmail(activity.emailInput.getText().toString().trim());
		
		// The role is stored as the string form of the checked button's position within roleGroup.
		int roleId = activity.roleGroup.getCheckedRadioButtonId();
		View roleButton = activity.roleGroup.findViewById(roleId);
		int roleIndex = activity.roleGroup.indexOfChild(roleButton);
		activity.profile.setRole(String.valueOf(roleIndex));
		
		int genderId = activity.genderGroup.getCheckedRadioButtonId();
		View genderButton = activity.genderGroup.findViewById(genderId);
		Gender gender;
		// Only the first two buttons map to a gender. Any other index, including no selection,
		// becomes UNKNOWN.
		switch (activity.genderGroup.indexOfChild(genderButton)) {
			case 0:
				gender = Gender.MALE;
				break;
			case 1:
				gender = Gender.FEMALE;
				break;
			default:
				gender = Gender.UNKNOWN;
				break;
		}
		activity.profile.setGender(gender);
		
		// Birthday at local midnight with milliseconds cleared. DatePicker months are zero-based
		// like Calendar's, so they are passed unchanged.
		Calendar birthday = Calendar.getInstance();
		birthday.set(activity.datePicker.getYear(), activity.datePicker.getMonth(), activity.datePicker.getDayOfMonth(), 0, 0, 0);
		birthday.set(Calendar.MILLISECOND, 0);
		activity.profile.setBirthday(birthday);
	}
	
	void showProgress() {
		runOnUiThread(new ShowProgressRunnable(this));
	}
	
	/**
	 * Posts UpdateViewsRunnable rather than HideProgressRunnable.
	 */
	public final void hideProgress() {
		runOnUiThread(new UpdateViewsRunnable(this));
	}
	
	public final void showMessage(String msg) {
		runOnUiThread(new ToastRunnable(this, msg));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.personal_informations);
		apiClient = new AppDataStore(this);
		
		activity = this;
		profile = new UserProfilePreferences(activity);
		saveBtn = (Button)findViewById(ViewIds.save_button);
		nameInput = (EditText)findViewById(ViewIds.name_input);
		emailInput = (EditText)findViewById(ViewIds.email_input);
		firstNameInput = (EditText)findViewById(ViewIds.first_name_input);
		roleGroup = (RadioGroup)findViewById(ViewIds.role_group);
		genderGroup = (RadioGroup)findViewById(ViewIds.gender_group);
		
		datePicker = (DatePicker)findViewById(ViewIds.birthday_picker);
		
		// setMaxDate exists only from API 11, so the check guards it. The maximum keeps future
		// birthdays out.
		if (Build.VERSION.SDK_INT > 10) {
			datePicker.setMaxDate(System.currentTimeMillis());
		}
		
		// loadProfile opens the progress dialog only when a session exists; hideProgress then
		// posts its runnable either way.
		loadProfile();
		hideProgress();
		
		((Button)findViewById(ViewIds.finish_button)).setOnClickListener(new FinishClickListener(this));
		((Button)findViewById(ViewIds.action_button)).setOnClickListener(new PersonalInfoButtonListener(this));
	}
	
	/**
	 * With no session, nothing is loaded and the form keeps its defaults.
	 */
	public final void loadProfile() {
		if (apiClient.hasSession()) {
			showProgress();
			new Thread(new LoadProfileRunnable(this)).start();
		}
	}
	
	/**
	 * Pushes the profile in the background without showing progress, and only when a session
	 * exists.
	 */
	public final void syncProfile() {
		if (apiClient.hasSession()) {
			new Thread(new SaveProfileRunnable(this)).start();
		}
	}
	
	/**
	 * Unlike the two methods above, this runs without checking for a session and always shows
	 * progress first.
	 */
	public final void refreshProfile() {
		showProgress();
		new Thread(new PersonalInfoSaveRunnable(this)).start();
	}
	
	public void onOpenAddressManager(View view) { 
		startActivity(new Intent(this, ManageAddressesActivity.class));
	}
	
	/**
	 * Requests the email and profile scopes. SignInCallback receives the result. Anything thrown
	 * by authenticate is caught and ignored.
	 */
	public void onGoogleLogin(View view) {
		showProgress();
		
		String[] scopes = {"https://www.googleapis.com/auth/userinfo.email",
                "https://www.googleapis.com/auth/userinfo.profile"};
		
		try {
			new GoogleAccountHelper(this, this).authenticate(scopes, new SignInCallback(this));
		} catch (Throwable err) {
			
		}
    }
}
