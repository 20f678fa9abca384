/*
 * Matches recognised alternatives against a field and chooses the outcome. The first alternative
 * the field matches goes to onResult. While awake, a stop-record phrase goes to onCancel and
 * anything else restarts listening. Otherwise the raw alternatives are wrapped in a MatchResult. A
 * field with no children skips matching and gets the raw wrapping.
 */
package yourapp24.android.tools.alice.common.input;

import java.util.ArrayList;

import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.aiml.VariableList;

final class ResultsRunnable implements Runnable {
    final RecognitionCallback recognitionCallback;
    private final ArrayList results;
    private final Variable field;
    private final ResultCallback callback;

    ResultsRunnable(RecognitionCallback recognitionCallback, ArrayList results, Variable field, ResultCallback callback) {
        this.recognitionCallback = recognitionCallback;
        this.results = results;
        this.field = field;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // nonzero: nothing handled yet, so the raw results are delivered
        int matched = 1;
        MatchResult match = null;
        ArrayList results = this.results;
        // The results list must hold at least one entry, since the first becomes the input text.
        if (this.field == null || this.field.children == null || this.field.children.size() <= 0) {
            if (this.callback != null) {
                MatchResult result = new MatchResult();
                result.fields = new VariableList();
                result.input = (String) this.results.get(0);
                Variable item = new Variable();
                // Without a field the alternatives are stored under %RESULTS%; otherwise they are
                // stored under the field's own name.
                if (this.field == null) {
                    item.name = "%RESULTS%";
                } else {
                    item.name = this.field.name;
                }
                item.setChildNames(this.results);
                result.fields.add(item);
                this.callback.onResult(result);
                return;
            }
            return;
        }
        // Alternatives are tried in the order given and the first match wins; if only the second
        // matches, for example, its text becomes match.input.
        for (int i = 0; results != null && i < results.size(); i++) {
            match = this.field.matchWord((String) results.get(i));
            if (match != null) {
                match.input = (String) results.get(i);
                break;
            }
        }
        if (match != null) {
            if (this.callback != null) {
                this.callback.onResult(match);
                matched = 0;
            } else {
                matched = 0;
            }
        } else if (this.recognitionCallback.listenRunnable.helper.handler.isAwake()) {
            // Only reached while awake: the config's %COMMAND_STOP_RECORD% variable lets a spoken
            // phrase end the prompt through onCancel.
            Variable stopRecordVar = this.recognitionCallback.listenRunnable.helper.handler.getCurrentConfig().variables.findByName("%COMMAND_STOP_RECORD%");
            for (int i2 = 0; results != null && i2 < results.size(); i2++) {
                match = stopRecordVar.matchWord((String) results.get(i2));
                if (match != null) {
                    match.input = (String) results.get(i2);
                    break;
                }
            }
            if (match != null) {
                if (this.callback != null) {
                    this.callback.onCancel();
                    matched = 0;
                } else {
                    matched = 0;
                }
            } else {
                // Nothing matched, so listening restarts and the raw results are not delivered.
                this.recognitionCallback.listenRunnable.helper.listen(this.field, this.callback);
                matched = 0;
            }
        }
        // matched is still nonzero only when nothing matched and the assistant is asleep. Each
        // alternative becomes a child of one Variable, and the first is also the input.
        if (matched != 0 && this.callback != null) {
            MatchResult result = new MatchResult();
            result.fields = new VariableList();
            result.input = (String) this.results.get(0);
            Variable item = new Variable();
            if (this.field == null) {
                item.name = "%RESULTS%";
            } else {
                item.name = this.field.name;
            }
            item.setChildNames(this.results);
            result.fields.add(item);
            this.callback.onResult(result);
        }
    }
}
