/*
 * Speaks the translation online in the target language when the result card is tapped.
 * TranslationDialog also calls it directly for non-async requests. Any current speech is stopped
 * first, and each click creates a new speaker.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.android.twitter.tts.TranslateTtsSpeaker;
import yourapp24.aivc.api.Lifecycle;

final class SpeakClickListener implements View.OnClickListener
{
    final TranslationDialog owner;
    private final String spokenText;
    private final Lifecycle callback;
    
    SpeakClickListener(final TranslationDialog owner, final String spokenText, final Lifecycle callback) {
        this.owner = owner;
        this.spokenText = spokenText;
        this.callback = callback;
    }
    
    @Override
    public void onClick(final View view) {
        this.owner.owner.owner.host.ui.stopSpeaking();
        final TranslateTtsSpeaker translateTtsSpeaker = new TranslateTtsSpeaker(this.owner.owner.owner.host.activity);
        // When the utterance ends, UtteranceListener calls start on the callback, so the
        // conversation resumes after the translation has been heard.
        translateTtsSpeaker.setUtteranceListener(new UtteranceListener(this, this.callback));
        translateTtsSpeaker.setLanguage(this.owner.owner.targetLang);
        translateTtsSpeaker.speakOnline(this.spokenText);
    }
}
