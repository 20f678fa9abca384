/*
 * Drives the main screen under Robolectric through Launcher. Each test starts AliceActivity with
 * Launcher.start, lets its looper and worker threads settle with Launcher.idle, acts on it (a
 * keyboard switch, a typed line, a location update, a menu item), checks views and spoken texts,
 * then takes the controller through pause, stop and destroy. Launcher's static fields carry what a
 * key press spoke over to the next idle, so idle must follow each type before the conversation is
 * read.
 */
package yourapp24.android.tools.alice_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import yourapp24.AppTestRunner;
import yourapp24.android.tools.alice.common.RecommendGamesActivity;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.help.HelpItem;

/**
 * The main screen as the program starts it, and one typed request through the keyboard input.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = SandboxResources.class)
public class AliceActivityTest {

	@Test
	public void startsWithPagerAndKeyboardInput() throws Exception {
		ActivityController<AliceActivity> controller = Launcher.start();
		AliceActivity activity = controller.get();
		// Passing null skips collecting speech; idle still runs until five quiet rounds or its cap
		// of 600 rounds.
		Launcher.idle(activity, null);

		ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
		// Two pages, and the second one (index 1) is the page shown at start.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertNotNull(activity.aliceService.inputHandlers.get("keyboard_input"));
		// SwitchToKeyboardIME takes a View argument; null stands for no tapped button, and the
		// idle that follows lets the layout change run before the visibility is read.
		activity.SwitchToKeyboardIME(null);
		Launcher.idle(activity, null);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.keyboard_input).getVisibility());
		controller.pause().stop().destroy();
	}

	@Test
	public void answersTypedRequestWithBubbleAndSpeech() throws Exception {
		ActivityController<AliceActivity> controller = Launcher.start();
		AliceActivity activity = controller.get();
		Launcher.idle(activity, null);
		ViewGroup conversation = (ViewGroup) activity.findViewById(R.id.content_layout);
		// The child count before typing marks where the new bubbles start, so any bubbles shown at
		// start do not affect the counts below.
		int before = conversation.getChildCount();

		Launcher.type(activity, "Wie spät ist es");
		List<String> spoken = new ArrayList<String>();
		// idle fills the list with each new SpeechOutput.currentKey it sees, so its size counts
		// the texts spoken after the Enter press.
		Launcher.idle(activity, spoken);

		// The first bubble added after typing, at index before, must hold the typed text
		// unchanged.
		TextView typed = (TextView) conversation.getChildAt(before).findViewById(R.id.bubble_text);
		assertEquals("Wie spät ist es", typed.getText().toString());
		// the answer: a bubble after the typed one, and one text spoken
		assertEquals(before + 2, conversation.getChildCount());
		assertEquals(1, spoken.size());
		controller.pause().stop().destroy();
	}

	/**
	 * The app's own API cannot be had (its address and parameter names are hidden keys of the native
	 * library): with the first position the start offers no unlock card; the recommended games from
	 * the menu keep their loading message and list no game; offline they say so.
	 */
	@Test
	public void recommendedGamesWithoutTheServersAnswer() throws Exception {
		ActivityController<AliceActivity> controller = Launcher.start();
		AliceActivity main = controller.get();
		Launcher.idle(main, null);
		// A position is simulated after start, and the null alert dialog check confirms that no
		// dialog came up for it.
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(ActiveAliceServiceTest.fix(52.52, 13.4));
		Launcher.idle(main, null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		main.onOptionsItemSelected(new RoboMenuItem(ViewIds.menuRecommendGames));
		Intent started = shadowOf(main).getNextStartedActivity();
		// Robolectric only records the start, so the recorded intent is built into a
		// RecommendGamesActivity by hand and set up.
		RecommendGamesActivity games = Robolectric.buildActivity(RecommendGamesActivity.class, started).setup().get();
		Launcher.idle(main, null);
		assertEquals("Spiele werden geladen …", shadowOf(games.progressDialog).getMessage().toString());
		assertTrue(games.progressDialog.isShowing());
		assertEquals(0, ((ViewGroup) games.findViewById(R.id.games_list)).getChildCount());
		// a game that comes is a row of the list
		HelpItem game = new HelpItem();
		game.name = "Schach";
		game.subtitle = "Brettspiel";
		ArrayList<HelpItem> list = new ArrayList<HelpItem>();
		list.add(game);
		// updateGameList is called directly with one item, which must show as exactly one row with
		// its name in game_title.
		games.updateGameList(list);
		Launcher.idle(main, null);
		ViewGroup rows = (ViewGroup) games.findViewById(R.id.games_list);
		assertEquals(1, rows.getChildCount());
		assertEquals("Schach", ((TextView) rows.getChildAt(0).findViewById(R.id.game_title)).getText().toString());

		// Every network is marked disconnected, then a second games screen is built from the same
		// intent, so its status text comes from the check made at its setup.
		for (NetworkInfo network : main.getSystemService(ConnectivityManager.class).getAllNetworkInfo())
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		games = Robolectric.buildActivity(RecommendGamesActivity.class, started).setup().get();
		assertEquals("Keine Internetverbindung.", games.statusView.getText().toString());
		controller.pause().stop().destroy();
	}
}
