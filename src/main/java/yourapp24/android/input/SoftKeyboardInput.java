/*
 * Implements ConfigStore with an EditText and the soft keyboard. requestInput and stop only post
 * ShowKeyboardTask or HideKeyboardTask through runOnUiThread, which runs the task at once on the
 * UI thread and queues it otherwise; the tasks then change keyboardShown, text, focus and
 * visibility. Text reaches the listener only when Enter is pressed, and setLanguage does nothing.
 */
package yourapp24.android.input;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import yourapp24.b.settings.ConfigStore;
import yourapp24.view.listener.ListListener;

public final class SoftKeyboardInput implements ConfigStore {
	public EditText editText;
	private Activity activity;
	protected boolean keyboardShown;
	InputMethodManager inputManager;

	public SoftKeyboardInput(final Activity activity, final EditText editText) {
		this.keyboardShown = false;
		this.editText = editText;
		this.activity = activity;
		this.inputManager = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public final void setLanguage(final String s) {
	}

	@Override
	public final void requestInput(final ListListener eventCallback) {
		activity.runOnUiThread(new ShowKeyboardTask(this, eventCallback));
	}

	@Override
	public final void stop(final boolean b) {
		activity.runOnUiThread(new HideKeyboardTask(this, b));
	}

	@Override
	public final boolean isActive() {
		// Visibility 0 is View.VISIBLE; all three checks must hold, so a visible, focused field
		// under a non-fullscreen keyboard counts as inactive.
		return this.editText.getVisibility() == 0 && this.editText.hasFocus() && this.inputManager.isFullscreenMode();
	}

	@Override
	public final boolean isLoaded() {
		return true;
	}

	@Override
	public final void finalize() {
	}
}
