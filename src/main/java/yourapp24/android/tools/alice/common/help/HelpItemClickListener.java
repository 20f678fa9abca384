/*
 * Opens Help_Activity for a tapped help row by copying the entries at the row's position from the
 * parallel key, icon and title arrays into intent extras.
 */
package yourapp24.android.tools.alice.common.help;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class HelpItemClickListener implements AdapterView.OnItemClickListener {

	final Help help;
	private final String[] keys;
	private final int[] icons;
	private final String[] titles;

	HelpItemClickListener(Help help, String[] keys, int[] icons, String[] titles) {
		this.help=help;
		this.keys=keys;
		this.icons=icons;
		this.titles=titles;
	}
	@Override
	public void onItemClick(android.widget.AdapterView parent, View view,
			int position, long id) {
		
		Intent intent = new Intent(help.context, Help_Activity.class);
		intent.setAction(Intent.ACTION_MAIN);
		// position indexes all three arrays, so each must be as long as the list. These extra
		// names are the ones Help_Activity reads.
		intent.putExtra("key",keys[position]);
		int i = icons[position];
		intent.putExtra("icon",i);
		
		intent.putExtra("title",titles[position]);
		
		help.startActivity(intent);
		
	}

}
