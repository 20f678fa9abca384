/*
 * Receives the outcome of the login started by FacebookLoginTask. The Bundle overload sets the
 * owning FacebookShare's loggedIn and reports success; the two error overloads pass the error's
 * message to onFailure. Reports are skipped when no callback was given, but loggedIn is set either
 * way.
 */
package yourapp24.android.tts;

import android.os.Bundle;

final class FacebookLoginCallback implements com.a.a.h {
	final FacebookLoginTask task;
	private final FacebookCallback callback;

	FacebookLoginCallback(final FacebookLoginTask task, final FacebookCallback callback) {
		this.task = task;
		this.callback = callback;
	}

	@Override
	public final void a(final Bundle bundle) {
		this.task.owner.loggedIn = true;
		if (this.callback != null) {
			this.callback.onSuccess();
		}
	}

	@Override
	public final void a(final com.a.a.e error) {
		if (this.callback != null) {
			this.callback.onFailure(error.getMessage());
		}
	}

	@Override
	public final void a(final com.a.a.i error) {
		if (this.callback != null) {
			this.callback.onFailure(error.getMessage());
		}
	}

	@Override
	public final void onCancel() {
		System.out.println();
	}
}
