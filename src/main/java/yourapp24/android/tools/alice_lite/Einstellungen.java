/*
 * Subclass of the common Einstellungen whose onCreate only calls the parent.
 */
package yourapp24.android.tools.alice_lite;

import android.os.Bundle;

public class Einstellungen extends
		yourapp24.android.tools.alice.common.Einstellungen {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}	
}
