/*
 * Opens the thesaurus site in the in-app browser when the card's source image is tapped.
 * BrowserCloseCallback restarts the command's callback once that browser closes.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.android.system.IntentLauncher;

final class ThesaurusClickListener implements View.OnClickListener {
	final ThesaurusCommand owner;
	
	ThesaurusClickListener(ThesaurusCommand owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
	    IntentLauncher.openUrlInApp("http://www.openthesaurus.de/",
	            this.owner.host.activity, this.owner.host.activityResults,
	            new BrowserCloseCallback(this));
	}
}
