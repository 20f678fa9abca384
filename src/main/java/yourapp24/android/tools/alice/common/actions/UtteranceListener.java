package yourapp24.android.tools.alice.common.actions;

import android.speech.tts.TextToSpeech;

import yourapp24.aivc.api.Lifecycle;

/**
 * Calls start on the callback when the spoken translation finishes. A null callback is skipped.
 */
final class UtteranceListener implements TextToSpeech.OnUtteranceCompletedListener
{
    final SpeakClickListener owner;
    private final Lifecycle callback;
    
    UtteranceListener(final SpeakClickListener owner, final Lifecycle callback) {
        this.owner = owner;
        this.callback = callback;
    }
    
    @Override
    public void onUtteranceCompleted(final String s) {
        if (this.callback != null) {
            this.callback.start();
        }
    }
}
