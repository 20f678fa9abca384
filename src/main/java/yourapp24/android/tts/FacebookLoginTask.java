/*
 * Run on the UI thread by FacebookShare.login; starts the login on the static facebook client with
 * the owner's activity and the publish_actions permission, routing the outcome to
 * FacebookLoginCallback.
 */
package yourapp24.android.tts;

final class FacebookLoginTask implements Runnable {
	final FacebookShare owner;
	private final FacebookCallback callback;

	FacebookLoginTask(final FacebookShare owner, final FacebookCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run() {
		FacebookShare.facebook.a(this.owner.activity, new String[] { "publish_actions" }, new FacebookLoginCallback(this, this.callback));
	}
}
