/*
 * Receives the matched speech result for a listened field, or a cancellation.
 */
package yourapp24.android.tools.alice.common.input;

import yourapp24.aiml.MatchResult;

public interface ResultCallback {

    void onResult(MatchResult result);

    void onCancel();
}
