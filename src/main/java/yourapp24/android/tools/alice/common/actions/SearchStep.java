/*
 * Gets the search text and opens the matching search. onResult takes the text from %TEXT%, falling
 * back to the variable's first pattern child. With no text it shows a prompt using itself as
 * lifecycle; start() then listens for the variable named by key, so the next answer re-enters
 * onResult. With text in hand it launches a web, Play Store, YouTube or eBay search.
 * SearchStepCallback continues the action after the launch, while stop and onCancel stop the
 * action's callback.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.system.IntentLauncher;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.input.ResultCallback;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.PatternValue;
import yourapp24.aiml.Variable;
import yourapp24.aivc.api.Lifecycle;

final class SearchStep implements ResultCallback, Lifecycle {

    final SearchAction outer;
    /**
     * Name of the config variable that start() listens for; it is set to "%TEXT%" before each
     * prompt.
     */
    String key;
    String text;
    private final String type;

    SearchStep(
            SearchAction action,
            String type) {
        this.outer = action;
        this.type = type;

        // Starts empty so the first onResult enters the loop; once filled, later calls skip
        // straight to launching.
        this.text = "";
    }

    @Override
    public final void start() {
        Variable intent = outer.host.getCurrentConfig().variables.findByName(key);
        outer.host.commandProcessor.listen(intent, this);
    }

    @Override
    public final void onResult(MatchResult result) {
        // Ask for the search text until one is given
        while (text == null || text.equals("")) {
            // Each pass either fills text or returns, so the body runs at most once per call;
            // asking again happens through start().
            Variable textVar = result.fields.findByName("%TEXT%");

            if (textVar == null || textVar.isEmpty()) {
                key = "%TEXT%";

                String message = outer.host.resources.randomResourceString(StringIds.search_ask_text);
                outer.showMessage(message, message, this);

                return;
            } else {
                text = textVar.value;

                if (text == null || text.equals("")) {
                    // The value is empty, so the first child's pattern text is used; the cast
                    // expects at least one child of type PatternValue.
                    PatternValue term = (PatternValue) textVar.children.get(0);
                    text = term.text;

                    if (text == null || text.equals("")) {
                        // Still empty, so ask again instead of re-reading the same result.
                        key = "%TEXT%";

                        String message = outer.host.resources.randomResourceString(StringIds.search_ask_text);
                        outer.showMessage(message, message, this);

                        return;
                    }
                }
            }
        }

        SearchStepCallback listener = new SearchStepCallback(this);
        // A type outside these four launches nothing, and neither the listener nor stop is
        // invoked.
        if (type.equals("web")) {
            // The preference holds a number as a string; the default "0" gives 0, and a
            // non-numeric string throws here.
            int val = Integer.parseInt(outer.host.preferences.getString("websearch_type", "0"));
            IntentLauncher.webSearch(
                    text,
                    val,
                    outer.host.activity,
                    outer.host.activityResults,
                    listener);
        } else if (type.equals("market")) {
            IntentLauncher.searchPlayStore(
                    text,
                    outer.host.activity,
                    outer.host.activityResults,
                    listener);
        } else if (type.equals("youtube")) {
            IntentLauncher.searchYouTube(
                    text,
                    outer.host.activity,
                    outer.host.activityResults,
                    listener);
        } else if (type.equals("ebay")) {
            IntentLauncher.searchEbay(
                    text,
                    outer.host.activity,
                    outer.host.activityResults,
                    listener);
        }
    }

    @Override
    public final void stop() {
        if (outer.callback != null) {
            outer.callback.stop();
        }
    }

    @Override
    public final void onCancel() {
        stop();
    }
}
