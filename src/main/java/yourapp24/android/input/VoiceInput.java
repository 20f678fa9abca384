/*
 * requestInput stores the listener, registers a new VoiceResultListener with the shared registry,
 * marks listening, and starts the recognizer activity with request code 1234. The result returns
 * through that VoiceResultListener, which reads resultCallback and clears listening. Only the
 * latest listener is kept, so a second request before a result replaces the first.
 */
package yourapp24.android.input;

import android.app.Activity;
import android.content.Intent;

import yourapp24.android.system.ResultListenerRegistry;
import yourapp24.b.settings.ConfigStore;
import yourapp24.view.listener.ListListener;

/**
 * Starts the platform speech recognizer and hands its results to the listener given to
 * requestInput.
 */
public class VoiceInput implements ConfigStore {
	private Activity activity;
	private String language;
	ResultListenerRegistry systemListeners;
	boolean listening;
	ListListener resultCallback;

	public VoiceInput(final Activity activity, final ResultListenerRegistry systemListeners) {
		this.listening = false;
		this.activity = activity;
		this.systemListeners = systemListeners;
	}

	/**
	 * Stored, and sent as EXTRA_LANGUAGE by the next requestInput.
	 */
	@Override
	public final void setLanguage(final String s) {
		this.language = s;
	}

	@Override
	public void requestInput(final ListListener resultCallback) {
		this.resultCallback = resultCallback;
		final Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
		intent.putExtra("calling_package", this.getClass().getPackage().getName());
		intent.putExtra("android.speech.extra.PROMPT", "");
		intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
		intent.putExtra("android.speech.extra.MAX_RESULTS", 8);
		// language is null until setLanguage is called, and is then sent as a null extra.
		intent.putExtra("android.speech.extra.LANGUAGE", this.language);
		intent.putExtra("android.speech.extra.PROFANITY_FILTER", false);
		this.systemListeners.addListener(new VoiceResultListener(this));
		this.listening = true;
		// 1234 must match the request code VoiceResultListener checks; results with other codes
		// are ignored there.
		this.activity.startActivityForResult(intent, 1234);
	}

	/**
	 * Does nothing, so listening stays true until the recognizer activity returns a result.
	 */
	@Override
	public final void stop(final boolean b) {
	}

	@Override
	public final boolean isActive() {
		return this.listening;
	}

	@Override
	public final boolean isLoaded() {
		return false;
	}
}
