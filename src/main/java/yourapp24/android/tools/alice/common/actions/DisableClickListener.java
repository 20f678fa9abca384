package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.Button;

/**
 * This class makes a button unclickable when it is pressed.
 */
final class DisableClickListener implements View.OnClickListener {
	/**
	 * The CountdownTimer instance that created this object.
	 */
	final CountdownTimer owner;
	/**
	 * The button to set not clickable when pressed.
	 */
	private final Button button;

	/**
	 * Creates a new instance of this class which disables a button.
	 * 
	 * @param owner1 The CountdownTimer instance that created this object.
	 * @param button1 The button to set not clickable when pressed.
	 */
	DisableClickListener(CountdownTimer owner1, Button button1) {
		owner = owner1;
		button = button1;
	}

	/**
	 * Disables the button.
	 */
	@Override
	public final void onClick(View v) {
		// After the countdown has ended, the first press makes the button unclickable; the
		// finished timer is not affected.
		button.setClickable(false);
	}
}
