/*
 * Builds the help topic list from four parallel string arrays: titles, subtitles, keys and
 * drawable names. Each index describes one topic, and HelpAdapter shows it as a row. Tapping a row
 * hands the key, icon and title at that index to HelpItemClickListener, which opens Help_Activity.
 */
package yourapp24.android.tools.alice.common.help;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import yourapp24.android.system.CommonActivity;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.TextIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.LayoutIds;

public class Help extends CommonActivity {

    /**
     * Kept for HelpItemClickListener, which builds its intent from this context.
     */
    public Context context = this;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(yourapp24.android.tools.alice.common.LayoutIds.help);
        
        setTitle(TextIds.help_title);
        
        ListView lv = (ListView) findViewById(ViewIds.help_list);
        
        final String[] options = getResources().getStringArray(StringIds.help_titles);
        final String[] help_options = getResources().getStringArray(StringIds.help_subtitles);
        final String[] help_actions = getResources().getStringArray(StringIds.help_keys);
        final String[] help_rid = getResources().getStringArray(StringIds.help_icons);
    
        final int[] help_drawable_id = new int[help_rid.length];
        for (int i=0;i<help_rid.length;i++) {
        	// getIdentifier returns 0 for a name with no matching drawable, and HelpAdapter then
        	// hides that row's icon.
        	help_drawable_id[i] = getResources().getIdentifier(help_rid[i], "drawable",getPackageName());
        }
        
        List<HelpItem> list = new ArrayList<HelpItem>();
        // The title array drives the loop, so the subtitle and icon arrays must have at least as
        // many entries, or indexing throws.
        for (int i=0;i<options.length;i++) {
        	list.add(new HelpItem(help_drawable_id[i], options[i], help_options[i]));
        }
        
        HelpAdapter ha = new HelpAdapter(this, list);
        
        lv.setOnItemClickListener(new HelpItemClickListener(
				this, help_actions, help_drawable_id, options));
        
        lv.setAdapter(ha);
        
    }
    
    
}
