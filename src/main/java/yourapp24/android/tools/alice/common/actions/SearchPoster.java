/*
 * Runs on the host handler, creating a SearchStep for the chosen type and feeding it the action's
 * original request as the first result.
 */
package yourapp24.android.tools.alice.common.actions;

final class SearchPoster implements Runnable {
    final SearchAction owner;
    private final String type;

    SearchPoster(
            SearchAction action,
            String type) {
        this.owner = action;
        this.type = type;
    }

    @Override
    public final void run() {
        SearchStep step = new SearchStep(owner, type);
        step.onResult(owner.request);
    }
}
