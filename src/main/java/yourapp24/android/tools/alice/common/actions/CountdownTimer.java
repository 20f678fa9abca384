package yourapp24.android.tools.alice.common.actions;

import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.widget.Button;

import kankan.wheel.widget.WheelView;
import yourapp24.android.tools.alice.common.RawIds;

final class CountdownTimer extends CountDownTimer {
	final CountdownStarter owner;
	private final WheelView hours;
	private final WheelView minutes;
	private final WheelView seconds;
	private final Button button;

	CountdownTimer(CountdownStarter owner1, long millis, WheelView hours1,
			WheelView minutes1, WheelView seconds1, Button button1) {
		// Ticks once per second.
		super(millis, 1000);
		owner = owner1;
		hours = hours1;
		minutes = minutes1;
		seconds = seconds1;
		button = button1;
	}

	/**
	 * On finish the wheels reset to 0 and are disabled, the view is removed, an alarm plays and the
	 * button stops cancelling.
	 */
	@Override
	public final void onFinish() {
		// Restore dialog contents to initial state
		hours.a(0, true);
		minutes.a(0, true);
		seconds.a(0, true);
		// Remove view
		owner.owner.owner.host.ui.removeScreen(owner.owner.owner.dialog);
		// Play alarm sound
		MediaPlayer.create(owner.owner.owner.host.activity,
				RawIds.countdown).start();
		// Replace cancel button by disabled button
		button.setOnClickListener(new DisableClickListener(this, button));
		// Disable countdown wheels
		hours.setEnabled(false);
		minutes.setEnabled(false);
		seconds.setEnabled(false);
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		owner.remaining = millisUntilFinished;
		// Split the remaining time into hours, minutes and seconds and update the wheels
		hours.a((int) (millisUntilFinished / 3600000L), true);
		minutes.a((int) (millisUntilFinished / 60000L % 60L), true);
		seconds.a((int) (millisUntilFinished / 1000L % 60L), true);
	}
}
