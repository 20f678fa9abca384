/*
 * Builds and shows the countdown screen on the UI thread. It inflates the countdown layout,
 * prepares the three wheels and sets them to the requested duration. It then posts a
 * CountdownStarter to the host handler, which starts the timer outside this run. The screen is
 * stored in the owner's dialog field and shown, and the optional lifecycle callback is started
 * last.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.Button;

import kankan.wheel.widget.WheelView;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.ViewIds;

final class CountdownDialogRunnable implements Runnable {
	final CountdownActionHandler owner;
	private final long millis;
	private final Lifecycle callback;

	CountdownDialogRunnable(CountdownActionHandler owner1, long millis1, Lifecycle callback1) {
		owner = owner1;
		millis = millis1;
		callback = callback1;
	}

	@Override
	public final void run() {
		View wheels = owner.host.activity.getLayoutInflater().inflate(LayoutIds.countdown, null); // Set content and wheels
		WheelView hours = (WheelView) wheels.findViewById(ViewIds.hoursWheel);
		WheelView minutes = (WheelView) wheels.findViewById(ViewIds.minutesWheel);
		WheelView seconds = (WheelView) wheels.findViewById(ViewIds.secondsWheel);
		hours.a(new kankan.wheel.widget.a.c(owner.host.activity));
		minutes.a(new kankan.wheel.widget.a.c(owner.host.activity, 59, "%02d"));
		seconds.a(new kankan.wheel.widget.a.c(owner.host.activity, 59, "%02d"));
		hours.a();
		minutes.a();
		seconds.a();
		// Worked split for 5,025,000 ms: 5,025,000 / 3,600,000 = 1 hour; 5,025,000 / 60,000 = 83,
		// and 83 % 60 = 23 minutes; 5,025,000 / 1000 = 5025, and 5025 % 60 = 45 seconds. Hours get
		// no modulo, so durations over a day show more than 23.
		hours.a((int) (millis / 3600000L));
		minutes.a((int) (millis / 60000L % 60L));
		seconds.a((int) (millis / 1000L % 60L));
		// Start the countdown
		final Button button = (Button) wheels.findViewById(ViewIds.countdownButton);
		owner.host.handler.post(new CountdownStarter(this, millis, button, hours, minutes, seconds));
		// Show the dialog
		owner.dialog = new ViewAnimation(wheels, owner.host.inAnimation);
		owner.host.ui.showScreen(owner.dialog);
		if (callback != null) {
			callback.start();
		}
	}
}
