package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;

/**
 * Resumes the composer's voice commands when the read-back message ends or is stopped.
 */
final class TweetReadCallback implements Lifecycle
{
    final TweetReadCommand owner;
    
    TweetReadCallback(final TweetReadCommand owner) {
        this.owner = owner;
    }
    
    @Override
    public void start() {
        this.owner.owner.owner.host.sessionHolder.resumeAction();
    }
    
    @Override
    public void stop() {
        this.start();
    }
}
