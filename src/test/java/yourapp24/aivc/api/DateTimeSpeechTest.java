/*
 * Checks the German wording that DateTimeSpeech produces for dates, durations and relative times.
 * setUp builds an anonymous AbstractService whose configs hold the shared test definition under
 * the key "de" and make it current, so every lookup DateTimeSpeech makes through the service
 * reaches that definition. The month arithmetic of TimeSpan.between is checked directly.
 */
package yourapp24.aivc.api;

import static org.junit.Assert.*;

import java.util.GregorianCalendar;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;

import yourapp24.aiml.CommandXmlLoaderTest;
import yourapp24.util.format.ElapsedTime;
import yourapp24.util.format.TimeSpan;

public class DateTimeSpeechTest {

	/**
	 * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000. The L keeps the product in long
	 * arithmetic.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	private DateTimeSpeech speech;

	@Before
	public void setUp() throws Exception {
		AbstractService service = new AbstractService() {
			public void init() {}
			public void runCallback(Lifecycle callback) {}
			public boolean isOnline() { return true; }
			public String getChannel() { return "1"; }
		};
		service.configs = new TreeMap();
		service.configs.put("de", CommandXmlLoaderTest.load());
		service.currentKey = "de";
		speech = new DateTimeSpeech(service);
	}

	@Test
	public void speaksDayAndDate() {
		assertEquals("Dienstag, 15.01.2030", speech.speakDayDate(new GregorianCalendar(2030, 0, 15)));
		// Built from the real clock, so this check depends on when the test runs; adding one to
		// DAY_OF_MONTH rolls over the end of a month.
		GregorianCalendar tomorrow = new GregorianCalendar();
		tomorrow.add(GregorianCalendar.DAY_OF_MONTH, 1);
		assertEquals("morgen", speech.speakDayDate(tomorrow));
	}

	@Test
	public void describesDuration() {
		// GregorianCalendar months are zero based, so 0 in these constructors is the first month
		// and 1 the second.
		long now = new GregorianCalendar(2030, 0, 15, 12, 0).getTimeInMillis();
		assertEquals("jetzt", speech.describeDuration(now, now));
		// DAY + 2 × 3,600,000 + 60,000 ms splits into 1 day, 2 hours and 1 minute. The singular or
		// plural word is chosen per unit, and "und" comes before the last part.
		assertEquals("in 1 Tag 2 Stunden und 1 Minute", speech.describeDuration(now, now + DAY + 2 * 3600000 + 60000));
		// from the 28th of January to the 28th of February is one month and no day
		ElapsedTime month = TimeSpan.between(new GregorianCalendar(2030, 0, 28, 12, 0).getTimeInMillis(),
				new GregorianCalendar(2030, 1, 28, 12, 0).getTimeInMillis());
		assertEquals(1, month.months);
		// Weeks and days are summed, so the check holds however leftover days would be split
		// between them.
		assertEquals(0, month.weeks + month.days);
	}

	@Test
	public void relativeTimeCountsDays() {
		long now = new GregorianCalendar(2030, 0, 15, 12, 0).getTimeInMillis();
		// up to four days ahead as a duration, later as day and time
		assertEquals("in 2 Tagen", speech.speakRelativeTime(now, now + 2 * DAY));
		// Six days is past the four-day limit, so the answer names the weekday, the date and the
		// hour instead of a duration.
		assertEquals("Montag, 21.01.2030 um 12 Uhr", speech.speakRelativeTime(now, now + 6 * DAY));
	}
}
