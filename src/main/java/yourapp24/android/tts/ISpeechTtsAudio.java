/*
 * Fetches the audio bytes with a SpeechPlayer client instead of letting the player stream a URL.
 * The bytes then play through the inherited playAudio path and its listeners. stopPlayback stops
 * the client's playback as well as the shared player, and setLanguage passes each new voice code
 * to the client.
 */
package yourapp24.android.tts;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import org.evvotor.voice.SpeechPlayer;

public final class ISpeechTtsAudio extends ISpeechTts
{
    protected SpeechPlayer ispeechClient;
    protected AudioManager audioManager;
    
    public ISpeechTtsAudio(final Context context, final String apiKey) {
        super(context, apiKey);
        // Calls the base version directly because this class's override would use ispeechClient,
        // which is still null here.
        super.releasePlayer();
        this.audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        this.ispeechClient = SpeechPlayer.getInstance("https://api.evvotor.org/api/rest", apiKey);
        this.setApiKey(apiKey);
    }
    
    @Override
    public final void releasePlayer() {
        super.releasePlayer();
        this.ispeechClient.resetPlayer();
    }
    
    @Override
    public final void stopPlayback() {
        super.stopPlayback();
        this.speaking = false;
        if (this.ispeechClient != null) {
        	SpeechPlayer.stopIfPlaying();
        }
    }
    
    @Override
    public final void speakOnline(final String s) {
        try {
            Log.d("ISpeechTTS", "Speak: " + s);
            this.ispeechClient.setStreamType(this.streamType);
            this.ispeechClient.addParam("format", "mp3");
            this.ispeechClient.addParam("bitrate", "32");
            this.ispeechClient.useShortTimeout();
            // Set before the fetch so a stopPlayback during it keeps the prepared listener from
            // starting audio.
            this.speaking = true;
            final byte[] fetchAudio = this.ispeechClient.fetchAudio(this.context, s);
            if (fetchAudio != null) {
                this.playAudio(fetchAudio);
            }
            else {
                Log.d("ISpeechTTS", "Timed Out");
                this.stopPlayback();
                this.notifyDone("Timed Out");
            }
        }
        catch (Exception ex) {
            this.speaking = false;
            this.notifyDone(ex.getClass().getName());
        }
    }
    
    @Override
    public final void setLanguage(final String s) {
        super.setLanguage(s);
        // Codes other than en, de and ru leave voiceCode as before, so the client keeps the
        // previous voice.
        this.ispeechClient.setVoice(this.voiceCode);
    }
}
