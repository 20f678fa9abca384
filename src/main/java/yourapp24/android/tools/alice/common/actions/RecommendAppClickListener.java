/*
 * Click handler for a recommended app row and its button. It marks the item's titleResName, saves
 * the item through host.permissions, and opens the link in-app with RecommendAppInstallCallback.
 * Any throwable is printed and swallowed.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.android.system.IntentLauncher;
import yourapp24.android.tools.alice.common.help.HelpItem;

final class RecommendAppClickListener implements View.OnClickListener {
	final RecommendAppsAction owner;
	
	private final HelpItem item;
	private final String link;

	RecommendAppClickListener(RecommendAppsAction _owner, HelpItem item, String link) {
		owner = _owner;
		
		this.item = item;
		this.link = link;
	}

	@Override
	public void onClick(View v) {
		try {
			item.titleResName = "install via RecommendAppsAction";
			owner.host.permissions.saveApp(item);

			String linkUrl = link;
			
			String advId = owner.host.preferences.getString("advertisingID", "");
			// For example, link "x?id=1" with stored id "abc" becomes "x?id=1&unid=abc"; an empty
			// id leaves the link unchanged.
			if (advId != null && !advId.equals(""))
				linkUrl = linkUrl + "&unid=" + advId;
			
			IntentLauncher.openUrlInApp(linkUrl, owner.host.activity,
					owner.host.activityResults, new RecommendAppInstallCallback(this));
		} catch (Throwable err) {
			err.printStackTrace();
		}
	}
}
