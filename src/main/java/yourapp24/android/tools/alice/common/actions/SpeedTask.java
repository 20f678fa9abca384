/*
 * A Lifecycle step of SystemInfoCommand. start gives the host's location navigator a new
 * SpeedSampler tied to this task and begins location updates. stop passes control on to the
 * command's callback.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;

/** Zeigt aktuelle Geschwindigkeit an. */
final class SpeedTask implements Lifecycle {
	final SystemInfoCommand owner;

	SpeedTask(final SystemInfoCommand owner) {
		this.owner = owner;
	}

	@Override
	public final void start() {
		// The sampler becomes the listener before the tracker starts, so it sees every check.
		this.owner.host.locationNavigator
		.setListener(new SpeedSampler(this));
		this.owner.host.locationNavigator.startLocationUpdates();
	}

	@Override
	public final void stop() {
		// Only continues with the owner's callback, and skips it when it is null.
		if (this.owner.callback != null) {
			this.owner.callback.start();
		}
	}
}
