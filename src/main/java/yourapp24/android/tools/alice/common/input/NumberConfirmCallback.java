/*
 * Passed by DisambiguationHandler.choosePhoneNumber to showDialog as its Lifecycle. When started,
 * it hands the spoken answer for the number-type field to ResultHandler, which maps it back to an
 * entry of the ConfigRecord.
 */
package yourapp24.android.tools.alice.common.input;

import yourapp24.aiml.Variable;
import yourapp24.model.alias.ConfigRecord;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.b.d.listener.StringCallback;

/**
 * Lifecycle handed to showChoices: start processes numberType so the user can answer with one of
 * the number names; stop does nothing.
 */
final class NumberConfirmCallback implements Lifecycle {
    final DisambiguationHandler handler;
    private final Variable numberType;
    private final StringCallback result;
    private final ConfigRecord choices;
    private final Object[] options;

    NumberConfirmCallback(DisambiguationHandler disambiguationHandler, Variable numberType, StringCallback result, ConfigRecord choices, Object[] options) {
        this.handler = disambiguationHandler;
        this.numberType = numberType;
        this.result = result;
        this.choices = choices;
        this.options = options;
    }

    @Override
    public final void start() {
        // The fields are passed on unchanged, so ResultHandler sees the same numberType and
        // options array and the label index stays aligned with the option index.
        this.handler.activity.commandProcessor.listen(this.numberType, new ResultHandler(this, this.numberType, this.result, this.choices, this.options));
    }

    @Override
    public final void stop() {
    }
}
