/*
 * Background task that asks the speech input for one recognition and wires the results to a
 * RecognitionCallback for the same field and callback.
 */
package yourapp24.android.tools.alice.common.input;

import yourapp24.aiml.Variable;

final class ListenRunnable implements Runnable {
    final InputHelper helper;
    private final boolean useContext;
    private final Variable field;
    private final ResultCallback callback;

    ListenRunnable(InputHelper helper, boolean useContext, Variable field, ResultCallback callback) {
        this.helper = helper;
        this.useContext = useContext;
        this.field = field;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The wake state is checked when the task runs, not when listen was called; if neither
        // condition holds, the callback is never told.
        if (this.helper.handler.isAwake() || this.useContext) {
            this.helper.handler.getSpeechInput().requestInput(new RecognitionCallback(this, this.field, this.callback));
        }
    }
}
