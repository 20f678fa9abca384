/*
 * Passed with the feed POST in FacebookShare.postFeed; when a is called with the response text, it
 * calls onSuccess on the given callback, if any, without forwarding that text.
 */
package yourapp24.android.tts;

import android.os.Bundle;

final class FacebookFeedCallback extends com.a.a.d {
	final FacebookShare owner;
	private final FacebookCallback callback;

	FacebookFeedCallback(final FacebookShare owner, final FacebookCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void a(final String s) {
		if (this.callback != null) {
			final Bundle bundle = new Bundle();
			bundle.putString("response", s);
			this.callback.onSuccess();
		}
	}
}
