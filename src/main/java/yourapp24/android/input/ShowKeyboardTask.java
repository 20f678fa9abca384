/*
 * Posted to the UI thread by SoftKeyboardInput.requestInput: shows and focuses the EditText, marks
 * keyboardShown, replaces its key listener with one bound to this request's callback, then asks
 * the input manager to show the soft keyboard.
 */
package yourapp24.android.input;

import android.view.View;
import yourapp24.view.listener.ListListener;

final class ShowKeyboardTask implements Runnable {
	private final ListListener callback;

	final SoftKeyboardInput owner;

	ShowKeyboardTask(final SoftKeyboardInput owner, final ListListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run() {
		this.owner.editText.setVisibility(View.VISIBLE);
		this.owner.keyboardShown = true;
		this.owner.editText.requestFocus();
		this.owner.editText.setOnKeyListener(new EnterKeyListener(this, callback));
		this.owner.inputManager.showSoftInput(this.owner.editText, 0);
	}
}
