/*
 * Reads and writes the user's profile fields as key-value entries through a SettingsAdapter, one
 * key per field. Getters return a default when a key is unset, null for most fields. A few fields
 * are encoded: gender is stored as an int code and the birthday as epoch milliseconds, with -1
 * meaning unset in both. The home address checks a LocationDatabase cache before the stored
 * preference. Setter and getter pairs share a key, for example setAddress writes "street" and
 * getAddress reads it. getPhone and getMobile both read "phoneNr".
 */
package yourapp24.android.tools.alice.common.storage;

import android.content.Context;

import java.util.Calendar;
import java.util.GregorianCalendar;

import yourapp24.aivc.api.Gender;
import yourapp24.aivc.api.UserProfile;
import yourapp24.android.system.SettingsAdapter;
import yourapp24.android.tools.alice.common.StringIds;

public final class UserProfilePreferences implements UserProfile {
    SettingsAdapter settings;
    Context context;
    LocationDatabase cache;
    
    /**
     * Builds its own SettingsAdapter and LocationDatabase from the context by passing nulls to the
     * full constructor.
     */
    public UserProfilePreferences(final Context context) {
        this(context, null, null);
    }
    
    /**
     * Supplied instances are used as given; a null for either one is replaced with a new instance
     * built from the context, so callers can share or substitute the adapter and cache.
     */
    public UserProfilePreferences(final Context context, final SettingsAdapter settingsAdapter, final LocationDatabase locationDatabase) {
        this.context = context;
        settings = settingsAdapter == null ? new SettingsAdapter(context) : settingsAdapter;
        cache = locationDatabase == null ? new LocationDatabase(context) : locationDatabase;
    }
    
    @Override
    public void setFirstName(final String value) {
        settings.putString("name", value);
    }

    @Override
    public void setLastName(final String value) {
        settings.putString("user_last_name", value);
    }

    public String getFirstName() {
        return settings.getString("name", null);
    }

    public String getLastName() {
        return settings.getString("user_last_name", null);
    }

    public void setAssistantName(final String value) {
        settings.putString("assistant_name", value);
    }
    
    public String getAssistantname() {
        // The default comes from the localized string resource and is looked up on every call
        // while no name is saved.
        return settings.getString("assistant_name", context.getResources().getString(StringIds.default_assistant_name));
    }
    
    public void setVoice(final String value) {
        settings.putString("voice", value);
    }
    
    public String getVoice() {
        // Unset voice reads as the string "0", not null.
        return settings.getString("voice", "0");
    }
    
    @Override
    public void setGender(final Gender gender) {
        // MALE is stored as 0 and FEMALE as 1; any other value, including null and UNKNOWN, is
        // stored as -1.
        if(gender == Gender.MALE) {
            settings.putInt("user_gender", 0);
        }else
        if(gender == Gender.FEMALE) {
            settings.putInt("user_gender", 1);
        }else {
            settings.putInt("user_gender", -1);
        }
    }

    @Override
    public Gender getGender() {
        final Gender g;
        
        // A missing key reads as -1, and any code other than 0 or 1 also maps to UNKNOWN.
        switch(settings.getInt("user_gender", -1)) {
        case 0:
            g = Gender.MALE;
            break;
        case 1:
            g = Gender.FEMALE;
            break;
        case -1:
        default:
            g = Gender.UNKNOWN;
        }
        
        return g;
    }
    
    public void setAdvertisingId(final String value) {
        settings.putString("advertisingID", value);
    }
    
    public String getAdvertisingId() {
        return settings.getString("advertisingID", null);
    }
    
    public void setRegistrationId(final String value) {
        settings.putString("registrationID", value);
    }
    
    public String getRegistrationId() {
        return settings.getString("registrationID", null);
    }

    @Override
    public Calendar getBirthday() {
        final long millis = settings.getLong("user_birthday", -1L);
        
        // -1 marks an unset birthday, so null is returned instead of a calendar.
        if(millis == -1) {
            return null;
        }
        
        // The calendar uses the default time zone and locale, so the same stored instant can show
        // different field values on devices set to different zones.
        final Calendar calendar = new GregorianCalendar();
        
        calendar.setTimeInMillis(millis);
        
        return calendar;
    }
    
    @Override
    public void setBirthday(final Calendar calendar) {
        // Only the instant is kept, not the calendar's time zone; calendar must be non-null
        // because getTimeInMillis is called on it.
        settings.putLong("user_birthday", calendar.getTimeInMillis());
    }

    @Override
    public void setEmail(final String value) {
        settings.putString("email", value);
    }

    public void setPhone(final String value) {
        // Writes the key that both getPhone and getMobile read.
        settings.putString("phoneNr", value);
    }

    @Override
    public String getPhone() {
        return settings.getString("phoneNr", null);
    }

    @Override
    public String getAddress() {
        // The "street" key holds only the street; the house number lives separately under
        // "house_number".
        return settings.getString("street", null);
    }

    public void setFacebookId(final String value) {
        settings.putString("facebook_id", value);
    }

    @Override
    public String getPostalCode() {
        return settings.getString("zip_code", null);
    }

    public void setLastKnownPosition(final String value) {
        settings.putString("last_known_position", value);
    }

    public void setDeviceModel(final String value) {
        settings.putString("device_model", value);
    }

    @Override
    public String getCity() {
        // City is kept under the key "place".
        return settings.getString("place", null);
    }

    public void setAndroidVersion(final String value) {
        settings.putString("android_version", value);
    }

    @Override
    public String getCountry() {
        // Reads the "country_code" key and returns whatever string was stored there.
        return settings.getString("country_code", null);
    }

    @Override
    public String getEmail() {
        return settings.getString("email", null);
    }

    public String getFacebookId() {
        return settings.getString("facebook_id", null);
    }
    
    // Prefers the cached home location; falls back to the stored preference.
    public String getHomeAddress() {
        // The cache and the preference use the same key spelling, "home_adresse".
        final LocationEntry le = cache.findLocation("home_adresse");
        final String s;
        
        if(le != null)
            s = le.formatAddress();
        else
            s = settings.getString("home_adresse", null);
        
        return s;
    }

    public String getLastKnownPosition() {
        return settings.getString("last_known_position", null);
    }

    public String getDeviceModel() {
        return settings.getString("device_model", null);
    }

    public String getAndroidVersion() {
        return settings.getString("android_version", null);
    }

    public void setAddress(final String value) {
        settings.putString("street", value);
    }

    public void setPostalCode(final String value) {
        settings.putString("zip_code", value);
    }

    public String getHouseNumber() {
        return settings.getString("house_number", null);
    }

    public void setHouseNumber(final String value) {
        settings.putString("house_number", value);
    }

    /**
     * The index of the role chosen on the personal screen; "0" (the first) until one is saved.
     */
    public void setRole(final String value) {
        settings.putString("role", value);
    }

    public String getRole() {
        // The role is stored as a string index, not an int.
        return settings.getString("role", "0");
    }

    public String getState() {
        return settings.getString("state", null);
    }

    public void setState(final String value) {
        settings.putString("state", value);
    }

    public String getCompany() {
        return settings.getString("company", null);
    }

    public void setCompany(final String value) {
        settings.putString("company", value);
    }

    public String getJobTitle() {
        return settings.getString("job_title", null);
    }

    public void setJobTitle(final String value) {
        settings.putString("job_title", value);
    }

    public String getNickname() {
        return settings.getString("nickname", null);
    }

    public String getWebsite() {
        return settings.getString("website", null);
    }

    public String getFax() {
        return settings.getString("fax", null);
    }

    public String getOccupation() {
        return settings.getString("occupation", null);
    }

    public String getHobbies() {
        return settings.getString("hobbies", null);
    }

    public String getMobile() {
        // Reads the same "phoneNr" key as getPhone, so the two getters always return the same
        // value.
        return settings.getString("phoneNr", null);
    }
}
