/*
 * Starts the countdown and turns the countdown button into a cancel control. Each run resets
 * remaining to the full duration and starts a CountdownTimer with that duration. The timer then
 * updates the wheels and remaining every second. The button then gets a
 * CountdownCancelClickListener holding the same timer.
 */
package yourapp24.android.tools.alice.common.actions;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import kankan.wheel.widget.WheelView;

final class CountdownStarter implements Runnable {
	final CountdownDialogRunnable owner;
	/**
	 * Milliseconds still to go; CountdownTimer.onTick overwrites it on every tick.
	 */
	long remaining;
	private final long millis;
	private final Button button;
	private final WheelView hours;
	private final WheelView minutes;
	private final WheelView seconds;

	CountdownStarter(CountdownDialogRunnable owner1, long millis1, Button button1, WheelView hours1,
			WheelView minutes1, WheelView seconds1) {
		owner = owner1;
		millis = millis1;
		button = button1;
		hours = hours1;
		minutes = minutes1;
		seconds = seconds1;
	}

	@Override
	public final void run() {
		remaining = millis;
		final CountDownTimer timer = new CountdownTimer(this, remaining, hours, minutes, seconds,
				button);
		timer.start();
		// Set up the cancel button to make it possible to cancel a timer
		View.OnClickListener listener = new CountdownCancelClickListener(this, button, timer, hours,
				minutes, seconds);
		button.setOnClickListener(listener);
	}
}
