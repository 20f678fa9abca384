/*
 * Holds the state for an ad banner placed in a given container. loadAd posts an AdRefreshTask to
 * the UI thread, and stop cancels the refresh timer. AliceActivity sets adConfig from the service
 * profile.
 */
package yourapp24.android.tools.alice_lite;

import android.app.Activity;
import android.os.Build;
import android.widget.LinearLayout;

import java.util.Timer;

import yourapp24.aivc.api.UserProfile;
import yourapp24.android.system.LocationNavigator;
import yourapp24.network.WebClient;

public final class AdBanner {

	protected int refreshCount = 0;

	private Timer refreshTimer = new Timer();

	private WebClient adRequest = null;

	UserProfile adConfig = null;
	LocationNavigator adManager = null;
	
	LinearLayout container;
	
	String adUnitId;
	Activity activity;
	
	protected String adKey;

	com.google.android.gms.ads.e adView;
	
	public AdBanner(Activity activity, LinearLayout container, String adUnitId, String adKey) {
		// Any failure is swallowed, so the fields assigned after the failing step stay null.
		try {
			this.adKey = adKey;
			this.adRequest = new WebClient(adKey, "", "");
			this.activity = activity;
			this.container = container;
			this.adUnitId = adUnitId;
			adManager = LocationNavigator.create(this.activity);
		} catch (Throwable t) {
			// Nothing to do
		}
	}

	public final void loadAd() {
		// Only API level 9 and above loads anything; older devices skip silently.
		if (android.os.Build.VERSION.SDK_INT > 8) {
			try {
				AdRefreshTask refreshTask = new AdRefreshTask(this);
				activity.runOnUiThread(refreshTask);
			} catch (Throwable t) {
				// Nothing to do
			}
		}
	}

	public final void stop() {
		if (refreshTimer != null) {
			// A cancelled Timer accepts no further tasks.
			refreshTimer.cancel();
		}
	}

}
