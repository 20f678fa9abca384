/*
 * Starts speech listening for a Variable to match against. Each listen call posts a ListenRunnable
 * through the context's runInBackground, and that task checks the wake state and requests
 * recognition.
 */
package yourapp24.android.tools.alice.common.input;

import android.util.Log;

import yourapp24.android.tools.alice.common.storage.AliceContext;
import yourapp24.aiml.Variable;

public final class InputHelper {
    AliceContext handler;

    public InputHelper(AliceContext context) {
        this.handler = context;
    }

    public final void listen(Variable field, ResultCallback target) {
        // Defaults to listening only while the assistant is awake.
        listen(field, target, false);
    }

    // useContext: listen even when the assistant is not awake
    public final void listen(Variable field, ResultCallback target, boolean useContext) {
        Log.d("InputHelper", "Listen: " + field);
        this.handler.runInBackground(new ListenRunnable(this, useContext, field, target));
    }
}
