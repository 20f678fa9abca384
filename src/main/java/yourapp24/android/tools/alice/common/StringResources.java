/*
 * Names the string resources for battery level, calculation errors, calendar reminders and
 * location reminders, with separate ids for entering and leaving, one reminder or several.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.android.tools.alice_lite.R;

/**
 * Resource ids of the app, each the R constant of the resource it names.
 */
public final class StringResources {
    public static final int batteryLevel = R.string.battery_level;
    public static final int calculationError = R.string.calculation_error;
    public static final int calendarReminder = R.string.calendar_reminder;
    public static final int locationReminderEnterTitle = R.string.location_reminder_enter_title;
    public static final int locationReminderLeaveTitle = R.string.location_reminder_leave_title;
    public static final int multipleLocationReminders = R.string.multiple_location_reminders;
    public static final int remindersOnEnter = R.string.reminders_on_enter;
    public static final int remindersOnLeave = R.string.reminders_on_leave;
    public static final int singleLocationReminder = R.string.single_location_reminder;
    /**
     * These four ids are formats and codes, not user messages: a device code format, the language,
     * a locale tag and a version format. Their values come from the resource system like the
     * others.
     */
    public static final int deviceCodeFormat = R.string.device_code_format;
    public static final int languageCode = R.string.language;
    public static final int localeCode = R.string.locale_tag;
    public static final int versionFormat = R.string.version_format;
}
