/*
 * Forwards the answer to a TranslateTask prompt. TranslateTask.start passes itself as both owner
 * and task. Because the speech input may have been switched to the source language, both paths
 * reset it to the app's current language before delegating.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.input.ResultCallback;
import yourapp24.aiml.MatchResult;

final class TranslateCallback implements ResultCallback
{
    final TranslateTask owner;
    private final TranslateTask task;
    
    TranslateCallback(final TranslateTask owner, final TranslateTask task) {
        this.owner = owner;
        this.task = task;
    }
    
    @Override
    public void onResult(final MatchResult matchResult) {
        this.owner.owner.host.getSpeechInput().setLanguage(this.owner.owner.host.currentKey);
        if (matchResult != null && matchResult.input != null) {
            // The recognized input is shown as a message before the task merges its fields.
            this.owner.owner.host.ui.showMessage(matchResult.input);
        }
        this.task.onResult(matchResult);
    }
    
    @Override
    public void onCancel() {
        this.owner.owner.host.getSpeechInput().setLanguage(this.owner.owner.host.currentKey);
        // After the language is restored, a cancel still ends the outer lifecycle through the
        // task.
        this.task.onCancel();
    }
}
