/*
 * Shows one help topic. onCreate reads the key, title and icon extras, then loads the string array
 * whose resource name equals the key and an optional string named "help_infos_" plus the key.
 * showInfo puts the array's first entry in the description view and appends one HTML-rendered
 * TextView for each remaining entry. It fills the note only when the note is non-empty.
 */
package yourapp24.android.tools.alice.common.help;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import yourapp24.android.system.CommonActivity;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.TextIds;
import yourapp24.android.tools.alice.common.ViewIds;

public class Help_Activity extends CommonActivity {

	RelativeLayout container;
	LinearLayout itemsLayout;
	TextView descriptionView;
	TextView noteLabel;
	TextView noteView;
	ImageView iconView;
	TextView titleView;

	/**
	 * info must hold at least one entry, or info[0] throws. A null or empty note leaves the note
	 * views unchanged.
	 */
	private void showInfo(String[] info, String note) {
		// The first entry is the description, each further one becomes its own line
		descriptionView.setText(info[0]);
		for (int i = 1; i < info.length; i++) {
			TextView tv = new TextView(this);
			tv.setTextSize(16);
			tv.setTextColor(Color.BLACK);
			tv.setTypeface(Typeface.SANS_SERIF);
			tv.setText(Html.fromHtml(info[i]));
			itemsLayout.addView(tv);
		}

		if (note != null && !note.equals("")) {
			noteLabel.setText(TextIds.help_note_label);
			noteView.setText(note);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = (LayoutInflater) getLayoutInflater();
		container = (RelativeLayout) inflater.inflate(
				LayoutIds.help_detail, null);

		itemsLayout = (LinearLayout) container.findViewById(ViewIds.help_items);

		setContentView(container);

		Bundle extras = getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, so this activity needs the
		// extras that HelpItemClickListener puts in.
		String action = extras.getString("key");

		String title = extras.getString("title");

		final int iconId = extras.getInt("icon");

		iconView = (ImageView) findViewById(ViewIds.help_icon);
		descriptionView = (TextView) findViewById(ViewIds.help_description);

		noteLabel = (TextView) findViewById(ViewIds.help_note_label);
		noteView = (TextView) findViewById(ViewIds.help_note);

		iconView.setImageResource(iconId);

		
		
		titleView = (TextView) findViewById(ViewIds.help_title);
		
		titleView.setText(title);

		// The key names an array resource directly, so key "x" loads R.array.x. An unknown name
		// gives id 0, and getStringArray then throws.
		String[] description = getResources().getStringArray(
				getResources().getIdentifier(action, "array",
						getPackageName()));

		// For the same key "x" this looks up R.string.help_infos_x, which may be absent and then
		// leaves the note empty.
		int h_res_id = getResources().getIdentifier("help_infos_" + action,
				"string", getPackageName());

		String note = "";
		if (h_res_id != 0) {
			note = getResources().getString(h_res_id);
		}

		showInfo(description, note);
		

	}

}
