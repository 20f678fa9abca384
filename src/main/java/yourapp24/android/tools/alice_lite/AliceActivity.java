/*
 * Main screen of this package. On top of the common activity it creates an AdBanner once, gives it
 * the service profile whenever the service is set, and stops its timer on destroy. It also handles
 * two menu items the superclass leaves unhandled, which open BuyProActivity or
 * ManageUnlockablesActivity.
 */
package yourapp24.android.tools.alice_lite;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import yourapp24.android.system.Preferences;
import yourapp24.android.tools.alice.common.AliceCommonActivity;
import yourapp24.android.tools.alice.common.Common;

public class AliceActivity extends AliceCommonActivity {
	
	@Override
	public final void onSpeakerChanged(boolean on) {
		super.onSpeakerChanged(on);
		// Only switching the speaker on reloads the banner.
		if (on) {
			initAdBanner();
		}
	}
	
	
	
	private void initAdBanner() {
		bannerContainer = (LinearLayout)findViewById(R.id.layout_werbeflaeche);;
		// The layout may lack this container, in which case no banner is set up.
		if (bannerContainer != null) {
			final String key = Common.getString("5bde8a54c31fc19f48387eeb1d6089223ee778c4");
			// The banner is created once and reused on later calls, but each call still reloads
			// the ad.
			if (adBanner == null) adBanner = new AdBanner(this, bannerContainer, "ca-app-pub-0000000000000000/0000000000", key);
			if (aliceService!=null) {
				adBanner.adConfig = aliceService.profile;
			}
			adBanner.loadAd();
		}
		
	}
	
	
	@Override
	public final void initTemplates() {
		super.initTemplates();
		initAdBanner();
		
		// Skipped while aliceService is not yet set.
		if (aliceService!=null) {
			aliceService.startInBackground();
		}
	}
	
	@Override
	public final void initServices() {
		super.initServices();
		if (aliceService!=null && adBanner!=null) {
			adBanner.adConfig = aliceService.profile;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request code 67890 the banner's profile is refreshed only when the
		// personal_settings_changed flag is set; a missing flag reads as false.
		if (requestCode ==67890) {
			boolean changesMade = Preferences.getBoolean("personal_settings_changed", false);
			if (changesMade) {
				if (aliceService!=null) {
					if (adBanner!=null) {
						adBanner.adConfig = aliceService.profile;
					}
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adBanner!=null) {
			adBanner.stop();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean available = super.onOptionsItemSelected(item);
		// This activity's own items are checked only when the superclass did not handle the item.
		if (!available) {
			if (item.getItemId() == R.id.opt_buy_full) {
				final Intent intent = new Intent(activity, BuyProActivity.class);
				activity.startActivity(intent);
				available = true;
			}
			if (item.getItemId() == R.id.opt_manage_unlocks ) {
				Intent intent = new Intent(activity, ManageUnlockablesActivity.class);
				activity.startActivity(intent);
				available = true;
			}
		}
		return available;
	}
	
	
	protected AdBanner adBanner;
	protected LinearLayout bannerContainer;
	
}
