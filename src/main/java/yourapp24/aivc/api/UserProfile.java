package yourapp24.aivc.api;

import java.util.Calendar;

/**
 * This interface provides all necessary fields describing a optional user
 * profile. You can provide a implementation for it and deliver it to the
 * AivcClient for uploading it to the server.
 */
public interface UserProfile
{
	/**
	 * Only some fields have setters. ProfileUploadTask reads the getters and sends each value as a
	 * request parameter, passing null values through as they are.
	 */
	public abstract void setFirstName(String paramString);

	public abstract void setLastName(String paramString);

	public abstract String getEmail();

	public abstract void setEmail(String paramString);

	public abstract String getPhone();

	/**
	 * May return null. The upload then sends 0 instead of a timestamp.
	 */
	public abstract Calendar getBirthday();

	public abstract void setBirthday(Calendar paramCalendar);

	/**
	 * Must not return null, since the upload calls toString on the result.
	 */
	public abstract Gender getGender();

	public abstract void setGender(Gender paramGender);

	public abstract String getPostalCode();

	public abstract void setPostalCode(String paramString);

	public abstract String getCountry();

	public abstract String getAddress();

	public abstract void setAddress(String paramString);

	public abstract String getHouseNumber();

	public abstract void setHouseNumber(String paramString);

	public abstract String getState();

	public abstract void setState(String paramString);

	public abstract String getCity();

	public abstract String getCompany();

	public abstract void setCompany(String paramString);

	public abstract String getJobTitle();

	public abstract void setJobTitle(String paramString);

	public abstract String getNickname();

	public abstract String getWebsite();

	public abstract String getFax();

	public abstract String getMobile();

	public abstract String getOccupation();

	public abstract String getHobbies();
}
