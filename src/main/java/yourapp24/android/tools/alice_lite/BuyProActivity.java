/*
 * Shows the purchase screen. A list is built from three parallel arrays of titles, subtitles and
 * drawable names and shown through HelpAdapter, and a buy button is wired to BuyProClickListener.
 * The rows have no click handler.
 */
package yourapp24.android.tools.alice_lite;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import yourapp24.android.system.CommonActivity;
import yourapp24.android.tools.alice.common.help.HelpAdapter;
import yourapp24.android.tools.alice.common.help.HelpItem;

public class BuyProActivity extends CommonActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.buy_pro);
		
        ListView lv = (ListView) findViewById(R.id.list);
        
        final String[] options = getResources().getStringArray(R.array.buy_pro_title);
        final String[] help_options = getResources().getStringArray(R.array.buy_pro_subtitle);
        final String[] help_rid = getResources().getStringArray(R.array.buy_pro_icons);
    
        final int[] help_drawable_id = new int[help_rid.length];
        for (int i=0;i<help_rid.length;i++) {
        	// Names with no matching drawable map to id 0, which the adapter shows as a row
        	// without an icon.
        	help_drawable_id[i] = getResources().getIdentifier(help_rid[i], "drawable",getPackageName());
        }
        
        List<HelpItem> list = new ArrayList<HelpItem>();
        // Titles drive the loop, so the subtitle and icon arrays need at least as many entries.
        for (int i=0;i<options.length;i++) {
        	list.add(new HelpItem(help_drawable_id[i], options[i], help_options[i]));
        }
        
        HelpAdapter ha = new HelpAdapter(this, list);
        
		lv.setAdapter(ha);
		
		Button btn = (Button)findViewById(R.id.btn_buy_pro);
		btn.setOnClickListener(new BuyProClickListener(this));
		
	}

}
