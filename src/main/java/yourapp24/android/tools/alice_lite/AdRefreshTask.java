/*
 * Runnable that creates the banner's ad view from its activity the first time, adds it to the
 * banner's container, then increments the banner's refreshCount.
 */
package yourapp24.android.tools.alice_lite;

/**
 * Puts the banner's view into its container on first use and counts each refresh. Runs on the UI
 * thread (AdBanner.loadAd).
 */
final class AdRefreshTask implements Runnable {

	final AdBanner banner;

	AdRefreshTask(AdBanner banner) {
		this.banner = banner;
	}

	@Override
	public final void run() {
		// Later runs reuse the existing view and only bump the counter, so the view is added to
		// the container once.
		if (banner.adView == null) {
			banner.adView = new com.google.android.gms.ads.e(banner.activity);
			banner.container.addView(banner.adView);
		}
		banner.refreshCount++;
	}
}
