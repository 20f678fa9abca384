/*
 * Continues chunked speech: when one utterance completes, it hands the remaining text back to
 * speakOnline, which speaks the next chunk.
 */
package yourapp24.android.twitter.tts;

import android.speech.tts.TextToSpeech;

final class ChunkCompletionListener implements TextToSpeech.OnUtteranceCompletedListener
{
	final TranslateTtsSpeaker speaker;
	private final String text;
	
	ChunkCompletionListener(TranslateTtsSpeaker speaker, String text)
	{
		this.speaker = speaker;
		this.text = text;
	}
	
	@Override
	public final void onUtteranceCompleted(String utteranceId) 
	{
		speaker.speakOnline(text);
	}
}
