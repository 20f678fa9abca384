/*
 * Click handler that hands a fixed package name to IntentLauncher.openAppStore, using its activity
 * as the context.
 */
package yourapp24.android.tools.alice_lite;

import android.view.View;

import yourapp24.android.system.IntentLauncher;

/**
 * Opens the store page of the full edition (the package that UnlockChecker counts as unlocked).
 */
final class BuyProClickListener implements View.OnClickListener {
	final BuyProActivity activity;

	BuyProClickListener(BuyProActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// A new IntentLauncher is built on every click, and nothing is kept between clicks.
		new IntentLauncher(activity).openAppStore("yourapp24.android.tools.aivc");
	}
}
