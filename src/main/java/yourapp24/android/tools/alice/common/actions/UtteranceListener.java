package yourapp24.android.tools.alice.common.actions;

import android.speech.tts.TextToSpeech;

import yourapp24.core.dialog.service.Callback;

/**
 * Calls onDone on the callback when the spoken translation finishes. A null callback is skipped.
 */
final class UtteranceListener implements TextToSpeech.OnUtteranceCompletedListener
{
    final SpeakClickListener owner;
    private final Callback callback;
    
    UtteranceListener(final SpeakClickListener owner, final Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }
    
    @Override
    public void onUtteranceCompleted(final String s) {
        if (this.callback != null) {
            this.callback.onDone();
        }
    }
}
