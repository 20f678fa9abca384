/*
 * Builds the alarm dialog with a time picker, an alarm-type spinner, and confirm and cancel
 * buttons, and wires each action to both a button and a voice command. The three command actions
 * are keyed in one map by the config variable names they trigger on. That map is shared with the
 * time picker action and the commands-help button. In silent mode the confirm action runs at once
 * and the dialog is never shown; otherwise it is shown with the in animation.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TimePicker;

import java.util.ArrayList;

import yourapp24.aivc.api.Item;
import yourapp24.aivc.api.ResultMap;
import yourapp24.aivc.api.TimeAction;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.ViewIds;

final class FilterDialogRunnable implements Runnable {
	final AlarmAction parent;

	FilterDialogRunnable(AlarmAction action) {
		this.parent = action;
	}

	public void run() {
		final View container = this.parent.host.activity.getLayoutInflater()
				.inflate(LayoutIds.alarmDialog, this.parent.host.container, false);
		
		final TimePicker timePicker = (TimePicker) container.findViewById(ViewIds.timePicker);
		final Spinner spinner = (Spinner) container.findViewById(ViewIds.alarmTypeSpinner);
		ImageButton quickTimerButton = (ImageButton) container.findViewById(ViewIds.commandsButton);

		// The 24-hour picker is used only when the current key is de.
		timePicker.setIs24HourView(this.parent.host.currentKey.equals("de"));
		
		final Button confirmButton = (Button)container.findViewById(ViewIds.confirmButton);
		final Button cancelButton = (Button)container.findViewById(ViewIds.cancelButton);

		ViewAnimation animation = new ViewAnimation(
				container, this.parent.host.inAnimation);;
				
		// One callback object, holding the buttons, picker, spinner and animation, is shared by
		// the cancel and confirm actions.
		ActionCallback callback = new ActionCallback(this,confirmButton,cancelButton,timePicker,spinner,animation);
		
		ResultMap commandMap = new ResultMap();

		TimeAction cancelAction = new ConnectCallback(this,callback);
		cancelAction.trigger = this.parent.host.getCurrentConfig().variables.findByName("%COMMAND_CANCEL%");
		
		TimeAction confirmAction = new AlarmSetter(this,spinner,timePicker,callback);
		confirmAction.trigger = this.parent.host.getCurrentConfig().variables.findByName("%COMMAND_CONFIRM%");

		TimeAction timePickerAction = new TimePickerCallback(this,timePicker,commandMap);
		timePickerAction.trigger = this.parent.host.getCurrentConfig().variables.findByName("%FILTERTIME%");

		ArrayAdapter adapter = new ArrayAdapter(this.parent.host.activity,
				android.R.layout.simple_spinner_item);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(adapter);
		// The order of getEntries is the spinner order after the default entry at position 0.
		ArrayList items = this.parent.alarmTypes.getEntries();

		adapter.add(this.parent.host.activity.getString(StringIds2.defaultAlarmType));

		// preselect the last used alarm type; position 0 is the default entry
		int index = 0;
		// Example: if the stored name equals the third item (i = 2), index becomes 3, because the
		// default entry shifts every position by one. No match leaves 0, and with repeated names
		// the last match wins.
		for (int i=0; i< items.size(); i++) {
			Item it = (Item)items.get(i);
			
			adapter.add(it.value);

			if (this.parent.host.preferences.getString(
					"last_used_alarmtype", "-1").equals(it.name))
				index = i + 1;
		}
		
		spinner.setSelection(index);

		commandMap.put("%FILTERTIME%", timePickerAction);
		commandMap.put("%COMMAND_CONFIRM%", confirmAction);
		commandMap.put("%COMMAND_CANCEL%", cancelAction);

		quickTimerButton.setOnClickListener(new ClickOpenListener(this,commandMap));
		
		// The time action runs on the request before the dialog is shown or confirmed, so in
		// silent mode the confirm below comes after it.
		timePickerAction.execute(this.parent.request);

		confirmButton.setOnClickListener(new DismissClickListener(this,	confirmAction));

		cancelButton.setOnClickListener(new AlarmCancelClickListener(this,cancelAction));

		// Silent mode confirms straight away; the listeners set above stay attached, but the
		// screen is never shown.
		if (this.parent.silent) {
			confirmAction.execute(this.parent.request);

			return;
		}

		this.parent.host.ui.showScreen(animation);
	}
}
