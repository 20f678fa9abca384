/*
 * Lists the enabled unlockable features with their unlock state. onCreate sets up the layout, the
 * InstalledAppDatabase and an ActivityContext. onStart rebuilds the rows from UnlockList each time
 * the activity becomes visible, reads each feature's expiry from the database, and attaches
 * UnlockableClickListener.
 */
package yourapp24.android.tools.alice_lite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import yourapp24.android.system.CommonActivity;
import yourapp24.android.tools.alice.common.storage.ActivityContext;
import yourapp24.android.tools.alice.common.storage.InstalledAppDatabase;
import yourapp24.android.tools.alice.common.unlock.UnlockList;
import yourapp24.android.tools.alice.common.unlock.Unlockable;
import yourapp24.aivc.api.DateTimeSpeech;
import yourapp24.util.TimeFormatter;

public class ManageUnlockablesActivity extends CommonActivity {
	public ListView listView;

	ArrayList entries;

	public Activity activity = this;
	public ViewGroup container = null;

	InstalledAppDatabase database;
	UnlockList unlockList;
	
	protected ActivityContext activityContext;

	/**
	 * Joins the date, formatted with the tx_date_format mask, and the time, formatted for
	 * lang_code, with one space between them.
	 */
	private String formatDateAndTime(long date) {
		final String mask = activity.getString(R.string.tx_date_format);
		String dateString = DateTimeSpeech.formatDate(date, mask);
		final String language = activity.getString(R.string.lang_code);
		String timeString = TimeFormatter.formatTime(date, language);
		return dateString + " " + timeString;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_address_layout);

		listView = ((ListView) this.findViewById(R.id.mylist));

		database = new InstalledAppDatabase(this);
		
		if (activityContext == null) {
			activityContext = new ActivityContext(
					this,
					this,
					yourapp24.android.tools.alice.common.ActiveAliceService
							.getHelper(this));
		}

		Button btn = ((Button) this.findViewById(R.id.bt_add));
		// The add button of this layout is hidden because the rows come only from UnlockList.
		btn.setVisibility(View.GONE);
	}

	@Override
	public void onStart() {
		super.onStart();		
		
		unlockList = UnlockList.getInstance(activity);
		
		
		// A fresh list is built on every start, so rows reflect expiry changes made while the
		// activity was stopped.
		entries = new ArrayList();
		for (int i=0;i<unlockList.size();i++) {
			Unlockable u = unlockList.get(i);
			// Disabled features, such as MsgReceiverUnlock without the listener class, get no row.
			if (u.isEnabled()) {
				HashMap zItem = new HashMap();
				zItem.put("Titel", String.format(getString(R.string.tx_unlockable_title), u.getLabel()));
				final long unlockExpiry = database.getUnlockExpiry(u.getKey());
				String   unlockExpiryString = formatDateAndTime(unlockExpiry);
				// An expiry above 0 selects the expires-on text. Zero or less selects the
				// unlock-now text, which still receives the formatted date as its format argument.
				zItem.put("State", String.format(getString(unlockExpiry>0 ? R.string.tx_unlockable_expires_on : R.string.tx_unlockable_unlock_now), unlockExpiryString));
				
				// The key is stored in the row map but is not bound to any view.
				zItem.put("key", u.getKey());
				entries.add(zItem);
				
			}
		}
		
		// Now we display what we got so far
		final SimpleAdapter mHA = new SimpleAdapter(this, this.entries,
				R.layout.alias_list_item, new String[] { "Titel", "State" }, new int[] {
						R.id.nickname, R.id.name });
		final ListView lv = listView;
		// The adapter maps Titel to R.id.nickname and State to R.id.name in each alias_list_item
		// row.
		lv.setAdapter(mHA);

		lv.setOnItemClickListener(new  UnlockableClickListener(this));

	}
}
