/*
 * Receives one recognition outcome for a ListenRunnable and decides whether to listen again,
 * cancel, or hand the results to ResultsRunnable for matching against the field.
 */
package yourapp24.android.tools.alice.common.input;

import android.util.Log;

import java.util.ArrayList;

import yourapp24.aiml.Variable;
import yourapp24.view.listener.ListListener;

/**
 * Speech input listener: onError carries an error code, onResults the recognised
 * alternatives.
 */
final class RecognitionCallback implements ListListener {
    final ListenRunnable listenRunnable;
    private final Variable field;
    private final ResultCallback callback;

    RecognitionCallback(ListenRunnable listenRunnable, Variable field, ResultCallback callback) {
        this.listenRunnable = listenRunnable;
        this.field = field;
        this.callback = callback;
    }

    @Override
    public final void onError(int error) {
        Log.d("InputHelper", "onError: " + error + " (Awake=" + this.listenRunnable.helper.handler.isAwake() + ")");
        // While awake, any error other than -1 restarts listening with the same field and
        // callback, so the caller waits until a result arrives or a -1 error occurs; otherwise
        // onCancel ends the request.
        if (this.listenRunnable.helper.handler.isAwake() && error != -1) {
            this.listenRunnable.helper.listen(this.field, this.callback);
        } else if (this.callback != null) {
            this.callback.onCancel();
        }
    }

    @Override
    public final void onResults(ArrayList results) {
        Log.d("InputHelper", "onResults: " + results.toString() + " (Awake=" + this.listenRunnable.helper.handler.isAwake() + ")");
        // Matching is posted to the context's handler rather than done inside this callback.
        this.listenRunnable.helper.handler.handler.post(new ResultsRunnable(this, results, this.field, this.callback));
    }
}
