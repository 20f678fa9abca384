/*
 * Runs when the alarm dialog is confirmed: it reads the hour and minute from a TimePicker and the
 * alarm type from a Spinner. It then either sets a plain alarm, or schedules an Intent for the
 * app's AlarmReceiver class that carries the chosen type. The result is written into owner.parent,
 * in its label, text and started fields, and into the last_used_alarmtype preference. The
 * Lifecycle callback is started at the end whether the alarm worked or not.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.GregorianCalendar;

import yourapp24.android.tools.alice.common.AndroidStringIds;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.DateTimeSpeech;
import yourapp24.aivc.api.Item;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.TimeAction;
import yourapp24.util.format.TimeSpan;

final class AlarmSetter extends TimeAction {

    AlarmSetter(FilterDialogRunnable filterdialogrunnable, Spinner spinner1, TimePicker timepicker1, Lifecycle lifecyclecallback) {
        owner = filterdialogrunnable;
        spinner = spinner1;
        picker = timepicker1;
        callback = lifecyclecallback;
    }

    @Override
    public final void execute(MatchResult matchresult) {
        boolean flag;
        // the first spinner entry is a plain alarm, the others start the selected alarm type
        if(spinner.getSelectedItemPosition() == 0) {
	        flag = owner.parent.host.alarms.setAlarm(picker.getCurrentHour().intValue(), picker.getCurrentMinute().intValue());
	        // The string "-1" is stored as the last used type whenever the plain entry is chosen,
	        // even when setAlarm returned false.
	        owner.parent.host.preferences.putString("last_used_alarmtype", "-1");
        } else {
			try {
			    // The selected entry's display text is the lookup key. A missing entry or a
			    // missing receiver class throws, lands in the catch below and gives flag false.
			    Item temp = owner.parent.alarmTypes.findEntry(spinner.getSelectedItem().toString());
		        owner.parent.host.preferences.putString("last_used_alarmtype", temp.name);
		        Class receiverClass = Class.forName((new StringBuilder()).append(owner.parent.host.activity.getPackageName()).append(".AlarmReceiver").toString());
		        Intent intent = new Intent(owner.parent.host.activity, receiverClass);
		        intent.putExtra("input", temp.type);
		        intent.putExtra("silent_mode", temp.enabled);
		        intent.putExtra("close_when_done", true);
		        // scheduleAlarm reports failure by returning null, and that null is what sets flag
		        // to false.
		        TimeSpan timespan = owner.parent.host.alarms.scheduleAlarm(picker.getCurrentHour().intValue(), picker.getCurrentMinute().intValue(), intent);
		        if (timespan != null) {
		            flag = true;
		        } else {
		            flag = false;
		        }
		        if (flag) {
		            long hours = timespan.inUnits(0x3);
		            // The second count is reduced modulo 60 for the toast, so 125 becomes 5, while
		            // the first count is used whole.
		            long minutes = timespan.inUnits(0x2) % 60L;
		            owner.parent.host.alarms.broadcastAlarmChanged(true);
		            String s = String.format(owner.parent.host.activity.getString(AndroidStringIds.alarmToast), new Object[]{Long.valueOf(hours), Long.valueOf(minutes)});
		            Toast.makeText(owner.parent.host.activity, s, Toast.LENGTH_SHORT).show();
		        }
			}
			catch(Throwable e) {
			    flag = false;
			}
        }
        // A fresh calendar keeps today's date, and only HOUR_OF_DAY (11) and MINUTE (12) are
        // replaced before the spoken hour is formatted.
        GregorianCalendar gregoriancalendar = new GregorianCalendar();
        gregoriancalendar.set(11, picker.getCurrentHour().intValue());
        gregoriancalendar.set(12, picker.getCurrentMinute().intValue());
        owner.parent.label = String.format(owner.parent.host.resources.randomResourceString(StringIds.alarmSet), new Object[]{
                DateTimeSpeech.formatHourSpoken(gregoriancalendar, owner.parent.host.currentKey)
        });
        owner.parent.text = null;
        // On failure the error text replaces both text and label, so the success label built above
        // is discarded.
        if(!flag) {
            owner.parent.text = owner.parent.host.resources.randomResourceString(StringIds.alarmError);
            owner.parent.label = owner.parent.text;
        }
        owner.parent.started = flag;
        callback.start();
    }

    private final Lifecycle callback;
    private final TimePicker picker;
    private final Spinner spinner;
    final FilterDialogRunnable owner;
}
