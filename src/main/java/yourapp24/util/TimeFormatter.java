/*
 * Formats a timestamp's hour and minute in the default time zone, as 24-hour for "de", 12-hour
 * with AM or PM for "en", and an empty string for any other language.
 */
package yourapp24.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class TimeFormatter
{
	public static String formatTime(long timestamp, String language)
	{
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(timestamp);
		
		String formatted = "";
		int hours = calendar.get(Calendar.HOUR_OF_DAY);
		int minutes = calendar.get(Calendar.MINUTE);
		// A null language throws NullPointerException here.
		if (language.equals("de"))
		{
			// Both fields are zero-padded, so 9:05 prints "09:05".
			formatted = String.format("%02d:%02d", hours, minutes);
		}
		else if (language.equals("en"))
		{
			String suffix = calendar.get(Calendar.HOUR_OF_DAY) >= 12 ? "PM" : "AM";
			// HOUR runs 0-11, so 13:05 prints as "01:05 PM"; hour 0 is 12 on a 12-hour clock.
			int hour12 = calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR);
			formatted = String.format("%02d:%02d %s", hour12, minutes, suffix);
		}
		return formatted;
	}
}
