/*
 * Maps the spoken number type back to the entry it names and passes that entry's attribute value
 * to the StringCallback; a cancellation is dropped.
 */
package yourapp24.android.tools.alice.common.input;

import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.model.alias.ConfigRecord;
import yourapp24.b.d.listener.StringCallback;

final class ResultHandler implements ResultCallback {
    final NumberConfirmCallback confirmCallback;
    private final Variable numberType;
    private final StringCallback result;
    private final ConfigRecord choices;
    private final Object[] options;

    ResultHandler(NumberConfirmCallback numberConfirmCallback, Variable numberType, StringCallback result, ConfigRecord choices, Object[] options) {
        this.confirmCallback = numberConfirmCallback;
        this.numberType = numberType;
        this.result = result;
        this.choices = choices;
        this.options = options;
    }

    @Override
    public final void onResult(MatchResult match) {
        // A null match, missing fields or no %NUMBERTYPE% field leaves the result uncalled.
        if (!(match == null || match.fields == null || match.fields.findByName("%NUMBERTYPE%") == null)) {
            String type = CommandXmlLoader.joinValues(match.fields.findByName("%NUMBERTYPE%"));
            // numberType's children were built in options order, so when the second label is
            // spoken, index 1 selects options[1]; -1 means no label matched, and nothing is
            // delivered.
            int valueIndex = this.numberType.children.indexOfText(type);
            if (valueIndex >= 0 && this.result != null) {
                this.result.onString((String) this.choices.attributes.get(this.options[valueIndex]));
            }
        }
    }

    @Override
    public final void onCancel() {
    }
}
