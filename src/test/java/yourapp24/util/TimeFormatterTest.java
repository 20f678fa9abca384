/*
 * Pins TimeFormatter.formatTime's output for fixed times: "en" gives a 12-hour clock with
 * zero-padded hours and AM or PM, with noon and midnight shown as 12; "de" gives a 24-hour clock;
 * other codes give an empty string.
 */
package yourapp24.util;

import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;

import org.junit.Test;

public class TimeFormatterTest {

	private static long at(int hour, int minute) {
		// Month 0 is January. The calendar uses the default time zone, so the millis stand for the
		// given hour and minute on that zone's clock.
		return new GregorianCalendar(2026, 0, 5, hour, minute).getTimeInMillis();
	}

	@Test
	public void twelveHourClockShowsTwelveAtNoonAndMidnight() {
		assertEquals("12:30 PM", TimeFormatter.formatTime(at(12, 30), "en"));
		assertEquals("12:15 AM", TimeFormatter.formatTime(at(0, 15), "en"));
		assertEquals("01:05 PM", TimeFormatter.formatTime(at(13, 5), "en"));
	}

	@Test
	public void germanUsesTwentyFourHoursAndOtherLanguagesNothing() {
		assertEquals("13:05", TimeFormatter.formatTime(at(13, 5), "de"));
		assertEquals("", TimeFormatter.formatTime(at(13, 5), "fr"));
	}
}
