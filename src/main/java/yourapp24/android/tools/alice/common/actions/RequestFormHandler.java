/*
 * Collects the data for a new calendar event in two phases over several spoken turns: first the
 * event text, then a date unless the request is location based. When a value is missing, it asks
 * through showMessage and passes itself as the lifecycle. start then listens for the variable
 * named by fieldKey and routes the answer back into onResult through a ResponseHandler. Once
 * everything is known, an EventFormBuilder shows the form on the UI thread, and cancelling stops
 * the owner's callback.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.input.ResultCallback;
import yourapp24.android.tools.alice.common.storage.LocationEntryList;
import yourapp24.android.tools.alice.common.storage.ResourceStringProvider;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.aivc.api.DateTimeSpeech;
import yourapp24.aivc.api.Lifecycle;

final class RequestFormHandler implements ResultCallback, Lifecycle {
	/**
	 * The name of the config variable the next spoken answer should fill, either %TEXT% or
	 * %FILTER_DAY_TIME%.
	 */
	String fieldKey;
	String text;

	final CalendarAction owner;
	
	/**
	 * started becomes true once the text is known, which moves onResult to the date phase; dateSet
	 * becomes true once a date resolves.
	 */
	boolean started;
	boolean dateSet;
	boolean pending;
	
	GregorianCalendar selectedDate;
	
	String pendingValue;
	String extra;
	
	RequestFormHandler(CalendarAction owner) {
		this.owner = owner;
		this.started = false;
		this.dateSet = false;
		this.selectedDate = new GregorianCalendar();
		this.pending = false;
	}
	
	final void resolveDate(MatchResult request, Calendar date) {
		long dateMillis = owner.host.dateSpeech.computeDateMillis(request, date);
		
		// A value of -1 means the date could not be computed, so the user is asked and
		// selectedDate keeps its previous value.
		if (dateMillis == -1) {
			// date not understood, ask for it
			fieldKey = "%FILTER_DAY_TIME%";
			
			String text = owner.host.resources.randomResourceString(StringIds.askEventDate);
			
			owner.showMessage(text, text, this);
		} else {
			selectedDate.setTimeInMillis(dateMillis);
			dateSet = true;
		}
	}
	
	@Override
	public final void start() {
		// lookup for the input field
		owner.host.commandProcessor.listen(owner.host.getCurrentConfig().variables.findByName(fieldKey), new ResponseHandler(this, this));			
	}
	
	public final void bindView(View form, Calendar date, String text) {			
		final EditText textbox = (EditText) form.findViewById(ViewIds.eventText);
		final TextView day = (TextView) form.findViewById(ViewIds.eventDay);
		final TextView time = (TextView) form.findViewById(ViewIds.eventTime);
		
		// date and time
		if (date != null) {
			StringBuilder s = new StringBuilder(String.valueOf(owner.host.dateSpeech.getDayName(date.get(Calendar.DAY_OF_WEEK))));
			
			s.append(", ");
			s.append(owner.host.dateSpeech.formatSpokenDate(date));
			
			day.setText(s.toString());
			time.setText(DateTimeSpeech.formatHourMinute(date, owner.host.currentKey));
			
			// The cast requires date to be a GregorianCalendar; any other Calendar would throw
			// here.
			selectedDate = (GregorianCalendar) date;
		}
		
		// text
		if (text != null) {
			this.text = text;
			textbox.setText(text);
		}
	}
	
	@Override
	public final void onResult(MatchResult request) {
		try {
			if (!started) {
				Variable f = request.fields.findByName("%TEXT%");
				
				// try to obtain from normal fields
				if (f != null)
					text = f.getValue(true);
				
				// %TEXT% takes priority. Only when it is missing or empty is %UMFORMTEXT% joined
				// and resolved, and if that is blank too the user is asked.
				if (text == null || text.equals("")) {				
					// try the UMFORMTEXT field
					text = CommandXmlLoader.joinValues(request.fields.findByName("%UMFORMTEXT%"));

					text = owner.host.resolveString(text, owner.host.currentKey);

					if (text == null || text.trim().equals("")) {
						// ok, really the user didn't say anything
						fieldKey = "%TEXT%";
						
						String r = owner.host.resources.randomResourceString(StringIds.askEventText);
						owner.showMessage(r, r, this);
					}
				}
				
				// update accordingly
				if (text != null && !text.trim().equals("")) {
					text = ResourceStringProvider.capitalize(text);
								
					started = true;
					
					// The recursion uses owner.request rather than the reply just received, so the
					// date is resolved from the original command.
					onResult(owner.request);
				}
			} else if (!dateSet || owner.isLocationBased()) {
				if (!owner.isLocationBased()) {
					resolveDate(request, null);
				}
				
				if (dateSet || owner.isLocationBased()) {
					// show it
					if (started) {
						final LocationEntryList entries = owner.host.locations.queryLocations();
						
						// Having no saved locations blocks only location-based events; a dated
						// event gets the form even with a null or empty list.
						if ((entries == null || entries.isEmpty()) && owner.isLocationBased()) {
							String text = owner.host.resources.randomResourceString(StringIds.noLocations);
							
							owner.showMessage(text, text, owner.callback);
						} else {
							owner.host.activity.runOnUiThread(new EventFormBuilder(this, entries));
						}
					}
				}
			}
		} catch (Throwable e) {
			// Any throwable is reported along with the current request instead of reaching the
			// caller.
			owner.host.reportError(e, request);
		}
	}

	@Override
	public final void stop() {
		onCancel();
	}
	
	@Override
	public final void onCancel() {
		if (owner.callback != null)
			owner.callback.stop();
	}
}
