/*
 * Installs a fake launcher app through Robolectric's ShadowPackageManager. The test checks that
 * AppManager lists the app, finds it by label fragment and by package, starts it, and reads its
 * version code, and a second test checks the answers for an unknown package. The package is given
 * an activity with a MAIN/LAUNCHER intent filter so that a launcher query can find it.
 */
package yourapp24.android.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import yourapp24.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(AppTestRunner.class)
public class AppManagerTest {

	@Test
	public void loadsLauncherAppsAndLaunchesOneByLabel() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.wetter";
		info.versionCode = 12;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		// The label is given directly rather than through a string resource, since the fake
		// package has no resources.
		info.applicationInfo.nonLocalizedLabel = "Wetter";
		pm.installPackage(info);
		ComponentName main = new ComponentName(info.packageName, info.packageName + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);

		AppManager apps = new AppManager(app);
		apps.loadApps();
		// A lower-case fragment finds the entry, so lookup by label ignores case and accepts the
		// start of a label.
		AppEntry entry = apps.entries.findByLabel("wett");
		assertEquals("Wetter", entry.appName);
		assertEquals(entry, apps.findByPackage("com.example.wetter"));

		// launch takes the entry's label; the intent it starts is read back from the application's
		// shadow.
		apps.launch(entry.label);
		assertEquals("com.example.wetter", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
		assertEquals(12, AppManager.getVersionCode(app, "com.example.wetter"));
	}

	@Test
	public void unknownPackagesAreNotInstalledAndCannotBeLaunched() {
		Application app = RuntimeEnvironment.getApplication();
		// -1 is the answer for a package that the package manager does not know.
		assertEquals(-1, AppManager.getVersionCode(app, "com.example.none"));
		assertFalse(AppManager.isMarketInstalled(app));
		try {
			// An unknown name throws IllegalArgumentException instead of returning quietly; fail()
			// catches the case where nothing is thrown.
			new AppManager(app).launch("com.example.none");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
