package com.a.a;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the old Facebook Android SDK's asynchronous Graph API runner (obfuscated as
 * com.a.a.a_2); it is not that SDK and reaches no Facebook service. A request made with an access
 * token is kept in the process-wide list {@link #posts} and answered on a worker thread with the
 * JSON object {"id":"<n>"}; without a token it is refused with {"error":...}.
 */
public class a_2 {
	/** Graph path, method and parameters of each request answered, in order. */
	public static final ArrayList<Bundle> posts = new ArrayList<Bundle>();
	private final f session;

	public a_2(f session) {
		this.session = session;
	}

	/** request(graphPath, params, httpMethod, listener) */
	public void a(final String graphPath, final Bundle params, final String httpMethod, final d listener) {
		new Thread("Graph " + graphPath) {
			@Override
			public void run() {
				String answer;
				synchronized (posts) {
					if (session.b() == null) {
						answer = "{\"error\":{\"message\":\"An active access token must be used\"}}";
					} else {
						Bundle post = new Bundle(params);
						post.putString("graphPath", graphPath);
						post.putString("httpMethod", httpMethod);
						posts.add(post);
						// Ids are the post's 1-based position in posts and are counted across
						// every runner in the process, unlike the Graph API's own ids.
						answer = "{\"id\":\"" + posts.size() + "\"}";
					}
				}
				listener.a(answer);
			}
		}.start();
	}
}
