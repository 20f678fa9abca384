package yourapp24.android.tools.alice.common.actions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.DateTimeSpeech;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.geo.GeoCoder;
import yourapp24.geo.TimeZoneLookup;

public final class TimeActionHandler extends BaseAction {

	@Override
	public final boolean isLocal() {
		return true;
	}

	/**
	 * Tells user current date and time.
	 * 
	 * @param source
	 *            Pointer to the class that started the operation.
	 * @param request
	 *            Contains the result of the pattern matching.
	 * @param restart
	 *            Passed on to the base implementation.
	 * @param callback1
	 *            Code to execute when the host has finished the command.
	 * 
	 * @return Flag that indicates error (false) or success (true).
	 */
	@Override
	public final boolean handle(AbstractService source, MatchResult request, boolean restart,
			Lifecycle callback1) {
		super.handle(source, request, restart, callback1); // Parse parameters
		Calendar date = Calendar.getInstance();
		String location = CommandXmlLoader.joinValues(request.fields.findByName("%ORT%"));
		Variable timeInc = request.fields.findByName("%TIME_INC%");
		String preposition;
		// The value "past" turns the time offset negative below; any other value, including the
		// empty default, moves time forward.
		if (request.meta != null) {
			preposition = request.meta.type;
		} else {
			preposition = "";
		}
		if (location != null) { // Another location requested?
			try { // Try to obtain time zone of location by geocoding it
				// Any failure here, including a missing Latitude or Longitude entry, falls through
				// to matching the location against time zone names.
				HashMap geoloc = GeoCoder.geocodeLatLng(location, host.currentKey);
				date.setTimeZone(TimeZone.getTimeZone(TimeZoneLookup.getTimeZoneId(
						((Double) geoloc.get("Latitude")).doubleValue(),
						((Double) geoloc.get("Longitude")).doubleValue())));
			} catch (Throwable t1) { // Otherwise match the location against the available time zone IDs
				// Initialize time zone list
				int i = 0;
				String[] availableZones = TimeZone.getAvailableIDs();
				ArrayList<String> timeZones = new ArrayList<String>();
				while ((availableZones != null) && (i < availableZones.length)) {
					// Slashes become spaces, so "Europe/Berlin" is matched as "Europe Berlin" and
					// a spoken place name can hit one word of it.
					timeZones.add(availableZones[i].replace("/", " "));
					i++;
				}
				// Create a variable for the time zones
				Variable zoneVar = new Variable();
				zoneVar.name = "%TIMEZONES%";
				zoneVar.setChildNames(timeZones);
				// Match time zones
				MatchResult zoneRequest = zoneVar.matchWord(location);
				// A missing level anywhere in the match result means no zone was found; the user
				// is told and false is returned.
				if ((zoneRequest == null) || (zoneRequest.fields == null)
						|| (zoneRequest.fields.findByName("%TIMEZONES%") == null)) { // Tell user no time zone was found
					String info = String.format(host.resources.randomResourceString(StringIds.timeZoneNotFound), location);
					showMessage(info, info, callback);
					return false;
				}
				// Obtain found time zone
				Variable zoneMatch = zoneRequest.fields.findByName("%TIMEZONES%");
				int pos = 0;
				if (zoneMatch.value != null) {
					// timeZones was filled from getAvailableIDs in the same order, so pos maps
					// back to the original ID with its slashes. With a null value pos stays 0, the
					// first ID.
					pos = timeZones.indexOf(zoneMatch.value);
				}
				date.setTimeZone(TimeZone.getTimeZone(TimeZone.getAvailableIDs()[pos])); // Set the time zone
											// of the desired location
			}
		}
		int diff = 0;
		String offset = null;
		if (timeInc != null) { // Another time requested?
			long fromTime = date.getTimeInMillis();
			long offsetMS = host.dateSpeech.getOffsetMillis(request); // Determine date and time
			// Example: an offset of 2 hours with "past" sets the date 7,200,000 ms before
			// fromTime.
			long toTime = fromTime + (((preposition != null) && preposition.equals("past")) ? offsetMS * -1 : offsetMS);
			date.setTimeInMillis(toTime);
			// Determine whether added time is in the future
			toTime = date.getTimeInMillis();
			// diff is 1 for a later time, -1 for an earlier one and 0 when the offset is zero,
			// which selects the "now" strings.
			if (fromTime < toTime) {
				diff = 1;
			} else if (fromTime > toTime) {
				diff = -1;
			}
			offset = host.dateSpeech.describeDuration(fromTime, toTime); // Describe time duration
		}
		// Show date with correct string
		int string_id = StringIds.timeNow;
		// Each case picks the "At" variant when a location was named; the format gets the spoken
		// hour, the location and the offset in that order.
		switch (diff) {
			case -1:
				string_id = (location == null) ? StringIds.timeEarlier : StringIds.timeEarlierAt;
				break;
			case 0:
				string_id = (location == null) ? StringIds.timeNow : StringIds.timeNowAt;
				break;
			case 1:
				string_id = (location == null) ? StringIds.timeLater : StringIds.timeLaterAt;
				break;
		}
		String info = String.format(host.resources.randomResourceString(string_id),
				DateTimeSpeech.formatHourSpoken(date, host.currentKey), location, offset);
		// A null voice text means the message is shown but not spoken.
		showMessage(info, null, callback); // Don't say the message back to the user
		// The clock is built on the UI thread and receives the location as its subtitle.
		host.activity.runOnUiThread(new ClockDialogRunnable(this, date, location)); // Show the clock
		return true;
	}
}
