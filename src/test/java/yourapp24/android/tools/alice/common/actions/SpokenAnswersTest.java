/*
 * Runs voice requests through a launched AliceActivity and checks the answers, the state they
 * change and the views or activities they produce. Replies come from WeatherActionTest.ask as
 * strings whose fields are separated by " | ", and first keeps the first field of the first reply.
 * Each test starts its own controller with Launcher.start, waits with Launcher.idle and destroys
 * it at the end.
 */
package yourapp24.android.tools.alice.common.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import yourapp24.AppTestRunner;
import yourapp24.android.system.mediaplayer.MediaItem;
import yourapp24.android.system.mediaplayer.images.ImageActivity;
import yourapp24.model.alias.PreferenceStore;
import yourapp24.android.tools.alice_lite.AliceActivity;
import yourapp24.android.tools.alice_lite.Launcher;
import yourapp24.android.tools.alice_lite.R;
import yourapp24.android.tools.alice_lite.SandboxResources;

/**
 * Answers shown and spoken: "call me", settings by voice, spelling, synonyms, a text to say, the time
 * in a place with its clock, a stock quote with its chart and one figure, found images in the viewer
 * and the news feed.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = SandboxResources.class)
public class SpokenAnswersTest {

	/**
	 * The pipe is escaped because split takes a regular expression, in which a bare | would mean
	 * alternation.
	 */
	static String first(AliceActivity activity, String request) throws InterruptedException {
		return WeatherActionTest.ask(activity, request).get(0).split(" \\| ")[0];
	}

	@Test
	public void nameAndSettingsByVoice() throws Exception {
		ActivityController<AliceActivity> controller = Launcher.start();
		AliceActivity activity = controller.get();
		Launcher.idle(activity, null);
		// Voice settings are checked in the service's PreferenceStore, not only in the spoken
		// reply.
		PreferenceStore preferences = activity.aliceService.preferences;

		assertEquals("Ich nenne dich ab jetzt Peter.", first(activity, "nenn mich peter"));
		assertEquals("Peter", preferences.getString("name", null));
		assertEquals("Das Vorlesen der Erinnerungen ist jetzt eingeschaltet.", first(activity, "erinnerungen vorlesen an"));
		assertTrue(preferences.getBoolean("read_reminders", false));
		assertEquals("Die Sprache wurde geändert.", first(activity, "sprache deutsch"));
		assertEquals("de", preferences.getString("myLanguage", null));
		controller.pause().stop().destroy();
	}

	@Test
	public void spellsFindsSynonymsSaysAndTellsTheTime() throws Exception {
		ActivityController<AliceActivity> controller = Launcher.start();
		AliceActivity activity = controller.get();
		Launcher.idle(activity, null);

		// Spaces around the spelled letters are ignored by trimming.
		assertEquals("H A U S", first(activity, "buchstabiere Haus").trim());
		List<String> synonyms = WeatherActionTest.ask(activity, "synonym für schnell");
		assertTrue(synonyms.toString(), synonyms.get(0).startsWith("Synonyme für Schnell | ") && synonyms.get(0).contains("rasch"));
		assertEquals("hallo welt", first(activity, "sag hallo welt"));
		List<String> tokyo = WeatherActionTest.ask(activity, "wie spät ist es in Tokio");
		// The first reply is the clock card, an HH:MM time and then the place, and the second is
		// the spoken sentence.
		assertTrue(tokyo.toString(), tokyo.get(0).matches("\\d\\d:\\d\\d \\| Tokio"));
		assertTrue(tokyo.toString(), tokyo.get(1).startsWith("In Tokio ist es "));
		controller.pause().stop().destroy();
	}

	@Test
	public void stockQuoteImageViewerAndNews() throws Exception {
		ActivityController<AliceActivity> controller = Launcher.start();
		AliceActivity activity = controller.get();
		Launcher.idle(activity, null);

		List<String> quote = WeatherActionTest.ask(activity, "aktienkurs von Apple");
		assertTrue(quote.toString(), quote.get(0).startsWith("Apple Inc. "));
		ViewGroup conversation = (ViewGroup) activity.findViewById(R.id.content_layout);
		// The chart belongs to the newest conversation entry, which is the last child of the
		// content layout.
		ImageView chart = (ImageView) conversation.getChildAt(conversation.getChildCount() - 1).findViewById(R.id.stock_chart);
		assertNotNull(chart.getDrawable());
		String high = quote.get(1).split(" \\| ")[4]; // the card: name, price, change, open, high, ...
		// The daily-high answer must quote the same figure as the card's fifth field, so both come
		// from one quote.
		assertEquals("Das Tageshoch von Apple Inc. liegt bei " + high + ".", first(activity, "tageshoch von Apple"));

		assertEquals("Hier sind Bilder zu Katzen.", first(activity, "bilder von Katzen"));
		// The image answer also starts the viewer, and its images extra is a serialized list of
		// MediaItem.
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		List<?> images = (List<?>) viewer.getSerializableExtra("images");
		assertEquals(4, images.size());
		assertTrue(((MediaItem) images.get(0)).path.startsWith("http://images.example.com/search/katzen-1.png"));
		// The viewer built from that intent must not finish at once, so it accepts the passed
		// list.
		assertFalse(Robolectric.buildActivity(ImageActivity.class, viewer).setup().get().isFinishing());

		List<String> news = WeatherActionTest.ask(activity, "nachrichten");
		// News replies end with the heading, and the item checked comes just before it.
		assertEquals("Nachrichten", news.get(news.size() - 1));
		assertTrue(news.toString(), news.get(news.size() - 2).startsWith("Neuer Radweg am Fluss eröffnet | "));
		// The row is the parent of its title view, and clicking it opens the item's link.
		View item = (View) conversation.getChildAt(conversation.getChildCount() - 1).findViewById(R.id.title_text).getParent();
		assertNotNull(((ImageView) item.findViewById(R.id.feed_image)).getDrawable());
		item.performClick();
		assertEquals("http://news.example.com/neuer-radweg-am-fluss-eroeffnet", shadowOf(activity).getNextStartedActivity().getDataString());
		controller.pause().stop().destroy();
	}
}
