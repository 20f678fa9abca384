/*
 * Lists alarm types from an ItemRepository backed by AlarmTypeDatabase and opens an editor dialog
 * to add or change one. Each Item's value is shown as the name and its type as the command. Saving
 * is done by AlarmTypeEditListener.
 */
package yourapp24.android.tools.alice.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import yourapp24.aivc.api.Item;
import yourapp24.aivc.api.ItemRepository;
import yourapp24.android.system.CommonActivity;
import yourapp24.android.tools.alice.common.storage.AlarmTypeDatabase;

public class ManageAlarmtypesActivity extends CommonActivity {
	public Activity activity;
	public ListView alarmList;
	ArrayList<Item> alarmTypes;
	
	public ItemRepository alarmTypeManager;
	
	/**
	 * Rebuilds the list from the repository on each call and re-attaches the click and long-click
	 * listeners.
	 */
	public final void loadAlarmTypes() {
		alarmTypes = alarmTypeManager.getEntries();
		
		ArrayList<HashMap<String, String>> resultList = new ArrayList <HashMap<String, String>>();

		Item it;
		HashMap<String, String> item;
		for (int i = 0; i < alarmTypes.size(); i++) {
			it = alarmTypes.get(i);
			item = new HashMap<String, String>();
			// Item.value appears as the title line and Item.type as the subtitle line.
			item.put("Name", it.value);
			item.put("Befehl", it.type);
			
			resultList.add(item);
	    }
		
		SimpleAdapter adapter = new SimpleAdapter(this, resultList, LayoutIds.list_item_two_lines, new String[] {"Name", "Befehl"}, new int[] {ViewIds.item_title, ViewIds.item_subtitle} );
        alarmList.setAdapter(adapter);
        
        alarmList.setOnItemClickListener(new AlarmTypeItemClickListener(this));
        alarmList.setOnItemLongClickListener(new AlarmTypeItemLongClickListener(this));
	}
	
	public void onAddAlarmType(View view) {
		showAlarmTypeEditor((String)null);
	}
	
	/**
	 * Looks the type up in the repository. When nothing is found, a blank Item is used and the
	 * form stays empty, so the same dialog serves adding and editing.
	 */
	public final void showAlarmTypeEditor(final String type) {
		// Inflated without a parent, since the view is handed straight to the dialog.
		final View view = getLayoutInflater().inflate(LayoutIds.alarm_type_editor, null);
		final EditText nameInput = (EditText)view.findViewById(ViewIds.alarm_name_input);
		final EditText textInput = (EditText)view.findViewById(ViewIds.alarm_text_input);
		final CheckBox enabled = (CheckBox)view.findViewById(ViewIds.alarm_enabled_check);
		Item item = alarmTypeManager.findEntry(type);
		
		if (item == null) {
			item = new Item();
		} else {
			nameInput.setText(item.value);
			textInput.setText(item.type);
			enabled.setChecked(item.enabled);
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(StringIds2.alarm_type_dialog_title);
		
		// OK passes the item and the three inputs to AlarmTypeEditListener, which receives the
		// form state at the time of the click.
		builder.setView(view)
			.setPositiveButton(android.R.string.ok, new AlarmTypeEditListener(this, item, nameInput, textInput, enabled))
			.setNegativeButton(android.R.string.cancel, new AlarmTypeDismissListener(this)).show();
	}
	
	/**
	 * alarmList and alarmTypeManager must be set before loadAlarmTypes reads them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.manage_alarmtypes);
		
		activity = this;
		
		alarmList = (ListView)findViewById(ViewIds.item_list);
		alarmTypeManager = new AlarmTypeDatabase(this);
		loadAlarmTypes();
	}
}
