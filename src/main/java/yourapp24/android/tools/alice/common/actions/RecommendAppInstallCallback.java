/*
 * Completion callback for the in-app URL opener; if a callback is set on the RecommendAppsAction,
 * reached through the click listener's owner, it starts it.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.system.ActionCallback;

final class RecommendAppInstallCallback extends ActionCallback {
	final RecommendAppClickListener owner;
	
	RecommendAppInstallCallback(RecommendAppClickListener _owner) {
		owner = _owner;
	}
	
	@Override
	public void onComplete() {
		if (owner.owner.callback != null)
			owner.owner.callback.start();
	}
}
