/*
 * Fills the about screen with the installed version name and the device code, and opens the app
 * store page or web pages when its buttons are tapped.
 */
package yourapp24.android.tools.alice.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import yourapp24.android.system.CommonActivity;
import yourapp24.android.system.DeviceUtils;
import yourapp24.android.system.IntentLauncher;
import yourapp24.android.system.Preferences;

public class AboutActivity extends CommonActivity {

	IntentLauncher linkHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.about);

		if (Preferences.context == null)
			Preferences.context = this;

		// The click handlers below open their links through this launcher.
		linkHelper = new IntentLauncher(this);

		// Any lookup or format failure is printed and leaves the version text as the layout set
		// it.
		try {
			PackageManager m = getPackageManager();
			String s = getPackageName();
			PackageInfo p;

			p = m.getPackageInfo(s, 0);
			s = p.versionName;

			TextView tv = (TextView) findViewById(ViewIds.versionText);
			tv.setText(String.format(getString(StringResources.versionFormat), s));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The device code is shown even when the version lookup fails, because it sits outside the
		// try.
		String code = DeviceUtils.getDeviceId(this);

		TextView tv = (TextView) findViewById(ViewIds.deviceCodeText);
		tv.setText(String.format(getString(StringResources.deviceCodeFormat), code));
	}

	public void onRate(View v) {
		// Opens the store page for this app's own package name.
		linkHelper.openAppStore(getPackageName());
	}

	public void onTOS(View v) {
		linkHelper.openInBrowser("http://www.vendor.example/terms-of-use.html");
	}

	public void onVisitFacebook(View v) {
		linkHelper.openInBrowser("http://www.facebook.com/vendorpage");
	}

	public void onVisitHomepage(View v) {
		linkHelper.openInBrowser("http://www.vendor.example");
	}
}
