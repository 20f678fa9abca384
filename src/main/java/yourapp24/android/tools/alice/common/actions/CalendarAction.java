/*
 * Answers calendar commands according to the %TYPE% value. "read" lists either location reminders
 * or one day's events, "search" finds events by text, and "write" hands the request to a
 * RequestFormHandler, which collects a new event step by step. Each branch builds a reply from
 * host resources, shows it through showMessage with the action's callback, and posts any result
 * list to the UI thread. The three type checks are separate ifs rather than an else chain, and
 * handle returns true whatever the type.
 */
package yourapp24.android.tools.alice.common.actions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import yourapp24.android.system.CalendarEvent;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.storage.ReminderList;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.DateTimeSpeech;
import yourapp24.aivc.api.Lifecycle;

public final class CalendarAction extends BaseAction {

	@Override
	public final boolean handle(AbstractService service, MatchResult request, boolean speech, Lifecycle callback) {
		// dispatch common variables
		super.handle(service, request, speech, callback);
		
		// determine requested action
		String type = CommandXmlLoader.joinValues(request.fields.findByName("%TYPE%"));

		// This braceless if governs the whole if/else below, so location-based requests never
		// reach the day query.
		if (type.equals("read"))
			if (isLocationBased()) {
				Variable locationField = this.request.fields.findByName("%LOCATION%");
				String location = locationField == null? null : locationField.getValue(true);
				// When there is no %LOCATION% field, null is passed, and the reply then uses the
				// no-reminders text instead of the per-location one.
				ReminderList list = host.locations.queryReminders(location);
				
				if (list == null || list.size() == 0) {
					String reply = location == null?
							host.resources.randomResourceString(StringIds.noReminders) : 
								String.format(host.resources.randomResourceString(StringIds.noRemindersAtLocation), host.locations.getAddressTitle(location));
					
					showMessage(reply, reply, this.callback);
				} else {
					host.activity.runOnUiThread(new ResultListBuilder(this, list));
					String reply = host.resources.randomResourceString(StringIds.remindersFound);
					
					showMessage(reply, null, this.callback);
				}
			} else {
				// A value of -1 means no date was understood; dayDate and start then keep the
				// current time, so the query covers today.
				long timeMillis = host.dateSpeech.computeDateMillis(this.request, null);
				
				GregorianCalendar dayDate = new GregorianCalendar();
				if (timeMillis != -1)
					dayDate.setTimeInMillis(timeMillis);
				
				GregorianCalendar start = new GregorianCalendar();
				if (timeMillis != -1)
					start.setTimeInMillis(timeMillis);
				
				// set proper day hours
				start.set(Calendar.HOUR_OF_DAY, 0);
				start.set(Calendar.MINUTE, 0);
				start.set(Calendar.SECOND, 0);
				start.set(Calendar.MILLISECOND, 0);
				GregorianCalendar end = new GregorianCalendar();
				end.setTimeInMillis(start.getTimeInMillis());
				// end is exactly one calendar day after start. A request resolved to 14:30 on some
				// day queries from that day's 00:00 to the next day's 00:00.
				end.add(Calendar.DAY_OF_YEAR, 1);
				
				ArrayList<CalendarEvent> events = host.calendarQuery.eventsBetween(start, end);
				
				// A null list is treated as the calendar being unavailable, which is handled apart
				// from an empty day.
				if (events != null) {
					if (events.size() > 0) {
						String message;
						MatchResult matchResult = null;
						
						// A custom reply template is tried only for exactly one event and only
						// when an error config exists. Its three placeholders take the spoken day,
						// the spoken start hour and the time relative to now.
						if (host.getCurrentErrorConfig() != null && events.size() == 1) {
							CalendarEvent event = events.get(0);
							
							matchResult = host.getCurrentErrorConfig().find(event.type, host.getChannel());
							
							if (matchResult != null) {
								// Seconds and milliseconds are zeroed on both sides, so the
								// relative time is computed in whole minutes.
								Calendar currentTime = new GregorianCalendar();
								currentTime.set(Calendar.SECOND, 0);
								currentTime.set(Calendar.MILLISECOND, 0);
								Calendar timeResult = new GregorianCalendar();
								timeResult.setTimeInMillis(Long.parseLong(event.startMillis));
								timeResult.set(Calendar.SECOND, 0);
								timeResult.set(Calendar.MILLISECOND, 0);
								
								message = String.format(
										host.getCurrentErrorConfig().resolve(event.type, null, host.getChannel()),
										host.dateSpeech.speakDayDate(dayDate),
										DateTimeSpeech.formatHourSpokenMillis(timeResult.getTimeInMillis(), host.currentKey),
										host.dateSpeech.speakRelativeTime(currentTime.getTimeInMillis(), timeResult.getTimeInMillis()));
							} else {
								message = "";
							}
						} else {
							message = "";
						}
						
						// Whenever no template matched, the generic text is used: array item 0 for
						// one event, item 1 otherwise, filled with the count and the spoken day.
						// For example, 3 events pick item 1 and fill in 3.
						if (matchResult == null) {
							message = String.format(host.resources.getArrayItem(StringIds.eventsFound, events.size() == 1? 0 : 1), events.size(), host.dateSpeech.speakDayDate(dayDate));
						}
						
						showMessage(message, null, this.callback);
						
						showList(events);
					} else {
						String message = String.format(host.resources.randomResourceString(StringIds.noEventsFound), host.dateSpeech.speakDayDate(dayDate));
						
						showMessage(message, message, this.callback);
					}
				} else {
					String message = host.resources.randomResourceString(StringIds.calendarUnavailable);
					showMessage(message, message, this.callback);
				}
			}
		
		if (type.equals("search")) {
			// perform the search
			String whatSearch = this.request.fields.findByName("%TEXT%").getValue(true);
			ArrayList<CalendarEvent> events = host.calendarQuery.eventsMatching(whatSearch);
			
			if (events.size() > 0) {
				// The search text comes from %TEXT%. When resolveString yields a template, it is
				// filled with the day and hour of the last event in the list.
				String message = host.resolveString(this.request.input, null);
				
				if (message != null) {
					long timeMillis = Long.parseLong(events.get(events.size() - 1).startMillis);
					
					GregorianCalendar dayDate = new GregorianCalendar();
					dayDate.setTimeInMillis(timeMillis);
					
					message = String.format(message, host.dateSpeech.speakDayDate(dayDate), DateTimeSpeech.formatHourSpokenMillis(timeMillis, host.currentKey));
				}
				
				if (message == null) {
					// Without a template, the count is paired with the search text rather than
					// with a day.
					message = String.format(host.resources.getArrayItem(StringIds.eventsFound, events.size() == 1? 0 : 1), events.size(), whatSearch);
				}
				
				showMessage(message, null, this.callback);
				
				showList(events);
			} else {
				String message = String.format(host.resources.randomResourceString(StringIds.noEventsFound), whatSearch);
				
				showMessage(message, message, this.callback);
			}
		}
		
		// The form handler drives writing entirely: it first collects the event text, then a date
		// unless the request is location based.
		if (type.equals("write")) {
			// read parameters
			new RequestFormHandler(this).onResult(this.request);
		}
			
		return true;
	}
	
	private void showList(ArrayList<CalendarEvent> events) {
		// Rendering is posted to the UI thread through runOnUiThread.
		host.activity.runOnUiThread(new CallLogRenderer(this, events));
	}
	
	@Override
	public final boolean isLocal() {
		return true;
	}
	
	/**
	 * Returns true only when the request's meta type is exactly "location_based"; a missing meta
	 * or type counts as false.
	 */
	final boolean isLocationBased() {
		return request.meta != null && request.meta.type != null && request.meta.type.equals("location_based");
	}
}
