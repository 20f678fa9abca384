/*
 * Lifecycle for TaskReadCommand that stops the host's speech input, passing true, on both start
 * and stop.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;

final class ReadDoneCallback implements Lifecycle {
	final TaskReadCommand owner;

	ReadDoneCallback(final TaskReadCommand owner) {
		this.owner = owner;
	}

	@Override
	public final void start() {
		this.owner.owner.owner.host.getSpeechInput()
		.stop(true);
	}

	@Override
	public final void stop() {
		this.start();
	}
}
