/*
 * Sends spoken search and open-page requests through a running AliceActivity and checks the intent
 * each one starts. A web search carries the query extra, and app searches are identified by
 * package or by the market scheme. A page request becomes a view intent. The helper reuses
 * WeatherActionTest.ask to submit a request and then takes the next started activity.
 */
package yourapp24.android.tools.alice.common.actions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import yourapp24.AppTestRunner;
import yourapp24.android.tools.alice_lite.AliceActivity;
import yourapp24.android.tools.alice_lite.Launcher;
import yourapp24.android.tools.alice_lite.SandboxResources;

/** Searches in the browser, YouTube, eBay and the Play Store, and a page opened by voice. */
@RunWith(AppTestRunner.class)
@Config(shadows = SandboxResources.class)
public class SearchActionTest {

	/**
	 * Each call consumes one started intent, so requests must be checked in the order they are
	 * made.
	 */
	static Intent started(AliceActivity activity, String request) throws InterruptedException {
		WeatherActionTest.ask(activity, request);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void searchesAndOpensPagesInOtherApps() throws Exception {
		ActivityController<AliceActivity> controller = Launcher.start();
		AliceActivity activity = controller.get();
		Launcher.idle(activity, null);

		Intent web = started(activity, "suche nach Katzen");
		assertEquals(Intent.ACTION_WEB_SEARCH, web.getAction());
		assertEquals("Katzen", web.getStringExtra("query"));
		Intent youtube = started(activity, "suche auf youtube nach Katzen");
		assertEquals("com.google.android.youtube", youtube.getPackage());
		assertEquals("Katzen", youtube.getStringExtra("query"));
		assertEquals("com.ebay.mobile", started(activity, "suche bei ebay nach Tassen").getPackage());
		assertEquals("market", started(activity, "suche im play store nach Uhr").getData().getScheme());

		Intent page = started(activity, "öffne die seite www.example .com");
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.example.com", page.getDataString());
		controller.pause().stop().destroy();
	}
}
