/*
 * Answers questions about the user's stored profile and saves a gender setting. handle reads
 * %TYPE% and %VALUE%, takes birthday, gender or home address from UserProfilePreferences, and
 * builds a message from random resource templates. When the data is missing, it sets needsDialog
 * and shows the message as a card whose button opens the screen held in intent. Unrecognised
 * types, and setGender with a value other than MALE or FEMALE, leave the message null, so the raw
 * input is sent on through sendText.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.ManageAddressesActivity;
import yourapp24.android.tools.alice.common.PersonalInformationsActivity;
import yourapp24.android.tools.alice.common.ResStringIds;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.storage.UserProfilePreferences;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Gender;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.util.format.ElapsedTime;
import yourapp24.util.format.TimeSpan;

public final class PersonalInfoAction extends BaseAction {
	/**
	 * Reset to false at the start of each handle call, and set to true when data is missing.
	 */
	boolean needsDialog;

	public PersonalInfoAction() {
		needsDialog = false;
	}

	@Override
	public final boolean isLocal() {
		return true;
	}

	@Override
	public final boolean handle(AbstractService service,
			MatchResult response, boolean showPara, Lifecycle callback) {
		super.handle(service, response, showPara, callback);
		needsDialog = false;
		String type = CommandXmlLoader.joinValues(response.fields
				.findByName("%TYPE%"));
		String value = CommandXmlLoader.joinValues(response.fields
				.findByName("%VALUE%"));
		String message = null;
		// Default target of the card button; only the myHome branch replaces it, together with the
		// title.
		Intent intent = new Intent(host.activity,
				PersonalInformationsActivity.class);
		int titleResId = ResStringIds.editPersonalInfo;
		UserProfilePreferences userPrefs = new UserProfilePreferences(
				host.activity);
		// This check stands apart from the else-if chain below; with type myAge none of the later
		// branches match, so it still yields a single answer.
		if (type != null && type.equals("myAge")) {
			Calendar birthdate = userPrefs
					.getBirthday();
			// A birthday counts as known only when year, month and day are all set, none of them
			// equal to -1.
			if (birthdate != null && birthdate.get(Calendar.YEAR) != -1
					&& birthdate.get(Calendar.MONTH) != -1
					&& birthdate.get(Calendar.DATE) != -1) {
				Calendar now = new GregorianCalendar();
				// The age is the number of whole years between the birthday and now, formatted
				// into the response template resolved from the input.
				ElapsedTime timespan = TimeSpan.between(
						birthdate.getTimeInMillis(), now.getTimeInMillis());
				message = String.format(
						host.resolveString(response.input, (String) null),
						Integer.valueOf(timespan.years));
			} else {
				message = String.format(host.resources
						.randomResourceString(StringIds.birthdayUnknown));
				needsDialog = true;
			}
		}
		if (type != null && type.equals("myBirthday")) {
			Calendar birthdate = userPrefs
					.getBirthday();
			if (birthdate != null && birthdate.get(Calendar.YEAR) != -1
					&& birthdate.get(Calendar.MONTH) != -1
					&& birthdate.get(Calendar.DATE) != -1) {
				// This year's birthday, built from the current year with the stored month and day.
				Calendar nextBirthday = new GregorianCalendar(
						new GregorianCalendar().get(Calendar.YEAR),
						(birthdate.get(Calendar.MONTH)),
						birthdate.get(Calendar.DATE));
				Calendar now = new GregorianCalendar();
				int daysUntilBirthday;
				// Compares day-of-year numbers; a negative difference means this year's birthday
				// has passed, so the count runs to the end of the current year and on into the
				// next. Example: today is day 360 of a 365-day year and the birthday is day 5,
				// giving 365 - 360 + 5 = 10.
				if (nextBirthday.get(Calendar.DAY_OF_YEAR)
						- now.get(Calendar.DAY_OF_YEAR) >= 0) {
					daysUntilBirthday = nextBirthday
							.get(Calendar.DAY_OF_YEAR)
							- now.get(Calendar.DAY_OF_YEAR);
				} else {
					daysUntilBirthday = TimeSpan
							.daysInYear(
									now.get(Calendar.YEAR))
							- now.get(Calendar.DAY_OF_YEAR)
							+ nextBirthday
									.get(Calendar.DAY_OF_YEAR);
				}
				// Counts of 0 and 1 get their own wording; any other count is inserted as a string
				// into the birthdayInDays template.
				switch (daysUntilBirthday) {
				case 0:
					message = String.format(host.resources
							.randomResourceString(StringIds.birthdayToday));
					break;
				case 1:
					message = String.format(host.resources
							.randomResourceString(StringIds.birthdayTomorrow));
					break;
				default:
					message = String
							.format(host.resources.randomResourceString(StringIds.birthdayInDays), String
									.valueOf(daysUntilBirthday));
					break;
				}
			} else {
				message = String.format(host.resources
						.randomResourceString(StringIds.birthdayUnknown));
				needsDialog = true;
			}
		} else if (type != null && type.equals("myGender")) {
			Gender gender = userPrefs.getGender();
			// Any known gender other than MALE is answered with the female wording.
			if (!gender.name().equals(Gender.UNKNOWN.name())) {
				if (gender.name().equals("MALE")) {
					message = String.format(
							host.resources.randomResourceString(StringIds.genderAnswer),
							host.activity.getResources().getString(
									ResStringIds.maleGender));
				} else {
					message = String.format(
							host.resources.randomResourceString(StringIds.genderAnswer),
							host.activity.getResources().getString(
									ResStringIds.femaleGender));
				}
			} else {
				message = String.format(host.resources
						.randomResourceString(StringIds.genderUnknown));
				needsDialog = true;
			}
		} else if (type != null && type.equals("myHome")) {
			String homeAddress = userPrefs.getHomeAddress();
			if (homeAddress != null && !homeAddress.equals("")) {
				message = String.format(
						host.resources.randomResourceString(StringIds.homeAnswer),
						homeAddress);
			} else {
				message = String.format(host.resources
						.randomResourceString(StringIds.homeUnknown));
				needsDialog = true;
				intent = new Intent(host.activity,
						ManageAddressesActivity.class);
				titleResId = ResStringIds.manageAddresses;
			}
		} else if (type != null && type.equals("setGender")) {
			Gender gender = null;
			// The value must equal the enum name exactly, for example "MALE"; the gender is saved
			// only when one of the two matches.
			if (value != null && value.equals(Gender.MALE.name())) {
				gender = Gender.MALE;
				message = String
						.format(host.resources
								.randomResourceString(StringIds.genderSaved), host.activity
								.getResources().getString(
										ResStringIds.male));
			} else if (value != null
					&& value.equals(Gender.FEMALE.name())) {
				gender = Gender.FEMALE;
				message = String
						.format(host.resources
								.randomResourceString(StringIds.genderSaved), host.activity
								.getResources().getString(
										ResStringIds.female));
			}
			if (gender != null) {
				userPrefs.setGender(gender);
			}
		}
		if (message != null) {
			// Known data is both shown and spoken.
			if (!needsDialog) {
				showMessage(message, message, callback);
			} else {
				// No speech in this case. The card is inflated and filled on the UI thread.
				showMessage(message, null, callback);
				inflateLayout(LayoutIds.messageWithButton, null,
						new MessageButtonSetup(this, message, titleResId, intent));
			}
		} else {
			// No answer was built, so the original input is passed on unchanged.
			sendText(response.input);
		}
		return true;
	}
}
