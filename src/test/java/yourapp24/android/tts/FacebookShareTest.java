/*
 * Logs in through FacebookShare from a plain Robolectric activity and posts to the user's feed,
 * collecting each outcome in a FacebookCallback. Login is checked as soon as the call returns,
 * while the post is awaited on a latch. Then the graph path, method, message and link in the last
 * bundle of com.a.a.a_2.posts are compared with what was passed.
 */
package yourapp24.android.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import yourapp24.AppTestRunner;

@RunWith(AppTestRunner.class)
public class FacebookShareTest {

	/**
	 * Records whether onSuccess ran and counts its latch down on either outcome, so a waiter is
	 * released by a failure too instead of waiting out the timeout.
	 */
	static final class Result implements FacebookCallback {
		final CountDownLatch done = new CountDownLatch(1);
		boolean success;

		@Override
		public void onSuccess() {
			success = true;
			done.countDown();
		}

		@Override
		public void onFailure(String message) {
			done.countDown();
		}
	}

	/** Login and a post to the user's feed go through the Facebook SDK (its stand-in here). */
	@Test
	public void loginThenPostFeed() throws InterruptedException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FacebookShare share = new FacebookShare(activity, null);

		Result login = new Result();
		share.login(login);
		assertTrue(login.success);
		assertTrue(share.isLoggedIn());
		assertNotNull(FacebookShare.getAccessToken());

		Result post = new Result();
		share.postFeed("Hallo Welt", "Alice", "http://example.org/", "http://example.org/a.png", post);
		// Waits up to five seconds for either callback; a false result means neither came in time.
		assertTrue(post.done.await(5, TimeUnit.SECONDS));
		assertTrue(post.success);
		// The newest entry is read because the list keeps every request made so far.
		Bundle sent = com.a.a.a_2.posts.get(com.a.a.a_2.posts.size() - 1);
		assertEquals("me/feed", sent.getString("graphPath"));
		assertEquals("POST", sent.getString("httpMethod"));
		assertEquals("Hallo Welt", sent.getString("message"));
		assertEquals("http://example.org/", sent.getString("link"));
	}
}
