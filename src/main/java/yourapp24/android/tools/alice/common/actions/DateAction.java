/*
 * Local action that answers a date question. It turns the matched input into a day, keeps the
 * current time of day on it, and moves it into the right year. It then speaks the weekday, the
 * zero-padded day and month, the year and the span from now, filled into the input's response
 * template.
 */
package yourapp24.android.tools.alice.common.actions;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;

public final class DateAction extends BaseAction {

    @Override
    public boolean isLocal() {
        return true;
    }
    
    @Override
    public boolean handle(AbstractService service, MatchResult result, boolean isTrigger, Lifecycle callback) {
        super.handle(service, result, isTrigger, callback);
        Calendar now = new GregorianCalendar();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(host.dateSpeech.computeDayMillis(result));
        // Copying the current hour, minute, second and millisecond makes the comparison with now
        // depend on the day alone, so a computed day equal to today stays where it is.
        date.set(GregorianCalendar.HOUR_OF_DAY, now.get(GregorianCalendar.HOUR_OF_DAY));
        date.set(GregorianCalendar.MINUTE, now.get(GregorianCalendar.MINUTE));   
        date.set(GregorianCalendar.SECOND, now.get(GregorianCalendar.SECOND));        
        date.set(GregorianCalendar.MILLISECOND, now.get(GregorianCalendar.MILLISECOND));
        Variable dateType = request.fields.findByName("%TYPE%");
        Variable year = request.fields.findByName("%YEAR%");
        boolean past = false;
        // without an explicit year, move the date to its last or next occurrence
        if (dateType != null) {
            String dt = dateType.getValue(true);      
            if (dt != null && dt.equals("past")) {
                past = true;
                if (year == null || 
                    year.getValue(true) == null ||
                    year.getValue(true).equals("")) {
                    // Example: with type past and a day computed four months ahead, the loop
                    // subtracts one year once.
                    while (date.after(now)) {
                        date.add(GregorianCalendar.YEAR, -1);
                    }
                }
            }
        }
        if (!past) {
            if (year == null || 
                year.getValue(true) == null ||
                year.getValue(true).equals("")) {
                // Without type past, a day that has already gone by moves forward a year at a
                // time, so a day two weeks ago lands in next year.
                while (date.before(now)) {
                    date.add(GregorianCalendar.YEAR, 1);
                }
            }
        }
        int dayOfWeek = date.get(GregorianCalendar.DAY_OF_WEEK);
        int day = date.get(GregorianCalendar.DAY_OF_MONTH);
        int month = date.get(GregorianCalendar.MONTH);
        int y = date.get(GregorianCalendar.YEAR);
        // MONTH is zero-based, hence month+1; the "00" pattern pads single digits, so 7 becomes
        // "07".
        DecimalFormat formatter = new DecimalFormat("00");
        // The span runs from now to the adjusted date; the template receives weekday, day, month,
        // year and span in that order.
        String period = host.dateSpeech.describeDuration(now.getTimeInMillis(), date.getTimeInMillis());        
        String text = String.format(host.resolveString(result.input, null), 
                                    host.dateSpeech.getDayName(dayOfWeek), 
                                    formatter.format(day), 
                                    formatter.format(month+1), y, period);
        showMessage(text, text, callback);
        return true;
    }
    
}
