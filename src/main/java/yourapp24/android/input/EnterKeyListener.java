/*
 * On an Enter key-down with a callback set, reads the EditText's text, calls the owner's
 * stop(true) to clear and hide the field, and hands the text to the callback as a one-element
 * list.
 */
package yourapp24.android.input;

import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;

import yourapp24.view.listener.ListListener;

final class EnterKeyListener implements View.OnKeyListener {
	private final ListListener callback;

	final ShowKeyboardTask task;
	
	EnterKeyListener(final ShowKeyboardTask task, final ListListener callback) {
		this.task = task;
		this.callback = callback;
	}

	@Override
	public final boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
		// Action 0 is ACTION_DOWN and key code 66 is KEYCODE_ENTER; this key-down is consumed even
		// when no callback is set.
		if(keyEvent.getAction() == 0 && n == 66) {
			if(this.callback != null) {
				final ArrayList<String> list = new ArrayList<String>();
				// Read the text before stop. On the UI thread, runOnUiThread runs the
				// clearing task at once.
				list.add(this.task.owner.editText.getText().toString());
				task.owner.stop(true);
				this.callback.onResults(list);
			}
			return true;
		}
		return false;
	}
}
