/*
 * Lifecycle for the read-back message. Start and stop both call stop(true) on the speech input, so
 * both ends are handled alike.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;

final class ReadCallback implements Lifecycle {
    final ReadCommand owner;

    ReadCallback(ReadCommand owner) {
        this.owner = owner;
    }

    @Override
    public final void start() {
        this.owner.owner.owner.host.getSpeechInput().stop(true);
    }

    @Override
    public final void stop() {
        this.start();
    }
}
