/*
 * Posted by ContactOrAppAction to the UI thread; each run executes a new SearchTask with the
 * request's raw input as its single argument.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.MatchResult;

final class SearchRunnable implements Runnable {

    final ContactOrAppAction owner;

    private final MatchResult request;

    private final boolean autoSpeak;

    SearchRunnable(final ContactOrAppAction owner1, final MatchResult request, final boolean autoSpeak) {
        super();
        this.owner = owner1;
        this.request = request;
        this.autoSpeak = autoSpeak;
    }

    @Override
    public final void run() {
        new SearchTask(this.owner, this.autoSpeak).execute(new String[] { this.request.input });
    }
}
