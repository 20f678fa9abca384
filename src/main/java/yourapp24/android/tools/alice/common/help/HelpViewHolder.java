/*
 * Caches the three views of one inflated help row; HelpAdapter stores it as that row's tag.
 */
package yourapp24.android.tools.alice.common.help;

import android.widget.ImageView;
import android.widget.TextView;

final class HelpViewHolder {
	final HelpAdapter adapter;
	
	HelpViewHolder(HelpAdapter a) {
		adapter = a;
	}

	TextView titleView;
	TextView subtitleView;
	ImageView iconView;

}
