/*
 * Posted to the UI thread by SoftKeyboardInput.stop: clears keyboardShown and the field's text,
 * and when hideWhenDone is true also closes the soft keyboard (flag 2 is HIDE_NOT_ALWAYS) and
 * removes the field from layout.
 */
package yourapp24.android.input;

import android.view.View;

final class HideKeyboardTask implements Runnable {
	final SoftKeyboardInput owner;
	private final boolean hideWhenDone;

	HideKeyboardTask(final SoftKeyboardInput owner, final boolean hideWhenDone) {
		this.owner = owner;
		this.hideWhenDone = hideWhenDone;
	}

	@Override
	public final void run() {
		this.owner.keyboardShown = false;
		this.owner.editText.setText((CharSequence)"");
		if (this.hideWhenDone) {
			this.owner.inputManager.hideSoftInputFromWindow(this.owner.editText.getWindowToken(), 2);
			this.owner.editText.clearFocus();
			this.owner.editText.setVisibility(View.GONE);
		}
	}
}
