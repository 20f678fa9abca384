/*
 * Runs TwitterLogin's sign-in, a tweet and a timeline read from a plain Robolectric activity,
 * recording each callback as a string in Result.calls. authorize shows a dialog whose WebView
 * loads a sign-in page. The test downloads that page itself, takes its first href and hands it to
 * the WebView's client through shouldOverrideUrlLoading, as a click would. Only after that does
 * the static isLoggedIn report true, and postTweet and fetchHomeTimeline then run on that login.
 */
package yourapp24.android.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import twitter4j.ResponseList;
import twitter4j.Status;
import yourapp24.AppTestRunner;
import yourapp24.resources.ViewIds;

@RunWith(AppTestRunner.class)
public class TwitterLoginTest {

	/**
	 * Appends "complete", or "failure " followed by the message, so the test can assert both the
	 * order and the number of callbacks.
	 */
	static final class Result implements TwitterAuthCallback {
		final List<String> calls = new ArrayList<String>();

		@Override
		public void onFailure(String message) {
			calls.add("failure " + message);
		}

		@Override
		public void onComplete() {
			calls.add("complete");
		}
	}

	/**
	 * Sign-in through the login dialog (the test follows the sign-in page's link as the WebView's
	 * browser would), then a tweet posted and read back first in the home timeline.
	 */
	@Test
	public void loginPostTweetAndReadTimeline() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TwitterLogin login = new TwitterLogin(activity, "consumer-key", "consumer-secret");
		Result result = new Result();
		login.authorize(result);

		// The dialog field is read directly to reach the WebView by its id from ViewIds.
		WebView webView = (WebView) login.dialog.findViewById(ViewIds.loginWebView);
		String page;
		// The WebView shadow only records the URL it was given and loads nothing, so the test
		// opens that URL itself to get the page text.
		try (InputStream in = new URL(shadowOf(webView).getLastLoadedUrl()).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
		assertTrue(link.find());
		// The href is HTML-escaped in the page, so each &amp; is turned back into & first;
		// otherwise every query parameter after the first would arrive named amp;….
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link.group(1).replace("&amp;", "&"));
		assertEquals(List.of("complete"), result.calls);
		assertTrue(TwitterLogin.isLoggedIn());

		login.postTweet("Hallo von Alice & Co", result);
		// The same Result serves both calls, so a successful post adds a second "complete".
		assertEquals(List.of("complete", "complete"), result.calls);
		ResponseList<?> timeline = login.fetchHomeTimeline();
		Status newest = (Status) timeline.get(0);
		assertEquals("Hallo von Alice & Co", newest.getText());
		assertTrue(newest.getUser().getScreenName().startsWith("user"));
	}
}
