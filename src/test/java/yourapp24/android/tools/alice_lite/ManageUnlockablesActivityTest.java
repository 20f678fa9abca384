/*
 * Drives the unlockables screen opened from the main menu. All rows start locked, and a
 * partner-app help card's positive button only opens the store link. Only the package-added
 * broadcast for that partner package unlocks the calendar, and the package-removed broadcast
 * undoes it. The list rows are HashMaps read through the adapter, keyed by "State" and "key".
 */
package yourapp24.android.tools.alice_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import yourapp24.AppTestRunner;
import yourapp24.android.tools.alice.common.help.HelpItem;
import yourapp24.android.tools.alice.common.storage.UnlockChecker;

/**
 * The unlockables from the main menu: each feature locked; the calendar unlocked through the
 * app's partner-install path (the unlock card's Yes, then the partner app installed) for its
 * time, and locked again when the partner app goes.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = SandboxResources.class)
public class ManageUnlockablesActivityTest {

	@Test
	public void lockedUntilThePartnerAppIsInstalled() throws Exception {
		ActivityController<AliceActivity> app = Launcher.start();
		AliceActivity main = app.get();
		assertTrue(main.onOptionsItemSelected(new RoboMenuItem(R.id.opt_manage_unlocks)));
		ActivityController<ManageUnlockablesActivity> screen = Robolectric.buildActivity(ManageUnlockablesActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		ManageUnlockablesActivity unlocks = screen.get();
		ListView list = unlocks.listView;
		assertEquals(5, list.getAdapter().getCount());
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			assertEquals(main.getString(R.string.tx_unlockable_unlock_now).replace("%s", ""), ((HashMap) list.getAdapter().getItem(i)).get("State"));
		assertFalse(UnlockChecker.isAppUnlocked(main, "ZUSTAND_CALENDAR"));

		// the card the server's offer shows for the calendar; Yes opens the partner app's store page
		HelpItem partner = new HelpItem();
		partner.name = "Partner";
		partner.packageName = "com.partner.app";
		partner.link = "market://details?id=com.partner.app";
		partner.titleResName = "ZUSTAND_CALENDAR";
		unlocks.activityContext.showHelp("Kalender", partner, false, null);
		Launcher.idle(main, null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Launcher.idle(main, null);
		// The store link is started by the unlockables screen, not the main one, because the card
		// was shown through its context.
		assertEquals(partner.link, shadowOf(unlocks).getNextStartedActivity().getDataString());
		// the system tells the app that the partner app is installed
		assertFalse(UnlockChecker.isAppUnlocked(main, "ZUSTAND_CALENDAR"));

		// The package name sits in the package: URI's scheme-specific part and matches the card's
		// packageName.
		new AppInstallerReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.partner.app")));
		Launcher.idle(main, null);
		assertTrue(UnlockChecker.isAppUnlocked(main, "ZUSTAND_CALENDAR"));
		// Stopping and starting the screen makes it build its rows again, so the adapter reflects
		// the new unlock.
		screen.stop().start();
		int unlocked = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			HashMap row = (HashMap) unlocks.listView.getAdapter().getItem(i);
			if (row.get("State").toString().startsWith("Freigeschaltet bis")) {
				assertEquals("ZUSTAND_CALENDAR", row.get("key"));
				unlocked++;
			}
		}
		assertEquals(1, unlocked);

		// and that it is gone again
		new AppInstallerReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.partner.app")));
		Launcher.idle(main, null);
		assertFalse(UnlockChecker.isAppUnlocked(main, "ZUSTAND_CALENDAR"));
		screen.pause().stop().destroy();
		app.pause().stop().destroy();
	}
}
