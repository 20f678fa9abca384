/*
 * Stops a running countdown from its cancel button. The CountdownStarter hands over the button,
 * the CountDownTimer and the three wheels at construction, so the listener always acts on the
 * exact instances that started this countdown. It keeps no state of its own beyond these
 * references, and each click repeats the same steps on them.
 */
package yourapp24.android.tools.alice.common.actions;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import kankan.wheel.widget.WheelView;

/**
 * This class cancels a running countdown when its button is pressed.
 */
final class CountdownCancelClickListener implements View.OnClickListener {
	/**
	 * The CountdownStarter instance that created this object.
	 */
	final CountdownStarter owner;
	/**
	 * Contains the cancel button of the countdown timer.
	 */
	private final Button button;
	/**
	 * Contains the running countdown timer.
	 */
	private final CountDownTimer timer;
	/**
	 * Contains the hour wheel of the countdown timer.
	 */
	private final WheelView hours;
	/**
	 * Contains the minute wheel of the countdown timer.
	 */
	private final WheelView minutes;
	/**
	 * Contains the second wheel of the countdown timer.
	 */
	private final WheelView seconds;

	/**
	 * Creates a new instance of this class that
	 * sets a timer to not count anymore.
	 * 
	 * @param owner1 The CountdownStarter instance that created this object.
	 * @param button1 Contains the cancel button of the countdown timer.
	 * @param timer1 Contains the running countdown timer.
	 * @param hours1 Contains the hour wheel of the countdown timer.
	 * @param minutes1 Contains the minute wheel of the countdown timer.
	 * @param seconds1 Contains the second wheel of the countdown timer.
	 */
	CountdownCancelClickListener(CountdownStarter owner1, Button button1, CountDownTimer timer1,
			WheelView hours1, WheelView minutes1, WheelView seconds1) {
		owner = owner1;
		button = button1;
		timer = timer1;
		hours = hours1;
		minutes = minutes1;
		seconds = seconds1;
	}

	/**
	 * Disables the button, removes the view of the timer, stops the timer and disables the wheels.
	 */
	@Override
	public final void onClick(View v) {
		// The button is disabled first so further presses reach no listener. The view is then
		// removed.
		button.setEnabled(false);
		// owner.owner.owner reaches the object that holds both the host UI and the countdown's
		// dialog. The dialog leaves the screen before the timer is cancelled.
		owner.owner.owner.host.ui.removeScreen(owner.owner.owner.dialog);
		// Cancelling stops further onTick and onFinish calls, so no alarm plays and the button
		// keeps this listener.
		timer.cancel();
		// Locking the wheels stops the user from changing a countdown that no longer runs. They
		// are not reset, so they keep showing the values they had when cancelled.
		hours.setEnabled(false);
		minutes.setEnabled(false);
		seconds.setEnabled(false);
	}
}
