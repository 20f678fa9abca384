/*
 * Opens the full-edition offer from the main menu. It checks that the offer list has one row per
 * entry of the buy_pro_title array, and that the buy button starts an ACTION_VIEW intent for the
 * store page of the full edition's package.
 */
package yourapp24.android.tools.alice_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import yourapp24.AppTestRunner;

/** The lite edition's "buy the full edition" screen from the main menu: what it adds, and the store link. */
@RunWith(AppTestRunner.class)
@Config(shadows = SandboxResources.class)
public class BuyProActivityTest {

	@Test
	public void listsTheFullEditionAndOpensItsStorePage() throws Exception {
		ActivityController<AliceActivity> app = Launcher.start();
		AliceActivity main = app.get();
		// onOptionsItemSelected must return true for opt_buy_full, and the recorded start is then
		// built into a BuyProActivity by hand.
		assertTrue(main.onOptionsItemSelected(new RoboMenuItem(R.id.opt_buy_full)));
		Intent started = shadowOf(main).getNextStartedActivity();
		BuyProActivity buy = Robolectric.buildActivity(BuyProActivity.class, started).setup().get();
		assertEquals(buy.getResources().getStringArray(R.array.buy_pro_title).length,
				((ListView) buy.findViewById(R.id.list)).getAdapter().getCount());
		buy.findViewById(R.id.btn_buy_pro).performClick();
		Intent store = shadowOf(buy).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The data string is compared exactly, so any change to the package id or the URI scheme
		// fails here.
		assertEquals("market://details?id=yourapp24.android.tools.aivc", store.getDataString());
		app.pause().stop().destroy();
	}
}
