/*
 * Shows the help layout and wires its link button to HelpLinkClickListener.
 */
package yourapp24.android.tools.alice.common.commands;

import android.os.Bundle;
import android.widget.Button;

import yourapp24.android.system.CommonActivity;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.ViewIds;

/**
 * Help_Tabs_Activity
 * 
 * CommonActivity used for the help tab for command manager
 **/

public class Help_Tabs_Activity extends CommonActivity
{
	
	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        setContentView(LayoutIds.helpTabs);

		

		// The helpTabs layout must contain helpLinkButton, since the listener is set on the found
		// view directly.
		Button helpLink = (Button) findViewById(ViewIds.helpLinkButton); //Help Link
		
		helpLink.setOnClickListener(new HelpLinkClickListener(this, this));

	}
}
