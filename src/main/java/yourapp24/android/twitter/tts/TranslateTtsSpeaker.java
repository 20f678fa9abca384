/*
 * Speaks text through the translate_tts web endpoint, one short chunk at a time. Each speakOnline
 * call takes the first non-empty paragraph, cuts it into word chunks and downloads only the first
 * chunk's audio. The rest goes to a ChunkCompletionListener that calls speakOnline again. The text
 * therefore shrinks every round until completionListener fires.
 */
package yourapp24.android.twitter.tts;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

import java.net.URLEncoder;

import yourapp24.android.tts.ISpeechTts;

public final class TranslateTtsSpeaker extends ISpeechTts
{
	/**
	 * The caller's end-of-speech listener, kept separate from utteranceListener, which drives the
	 * chunk chain.
	 */
	public TextToSpeech.OnUtteranceCompletedListener completionListener;
	
	public TranslateTtsSpeaker(Activity activity) 
	{
		super(activity, null);
	}
	
	@Override
	public final void setUtteranceListener(TextToSpeech.OnUtteranceCompletedListener listener)
	{
		this.completionListener = listener;
	}

	@Override
	public final void speakOnline(String text) 
	{
		speaking = true;
		String[] paragraphs = text.replace("\r", "").split("\n");		
		try
		{
			for (int i=0; i<paragraphs.length; i++)
    		{
    			// When no paragraph has text, the last paragraph fires completionListener. This is
    			// how the chunk chain ends once the remaining text runs out.
    			if (!paragraphs[i].contentEquals(""))
    			{
    				String[] wordsArray = paragraphs[i].split(" ");
    		    	
    		    	// breaking words into chunks
    		    	String[] chunks = new String[wordsArray.length];
    		    	int chunkCount = 0;
    		    	for (int j=0; j<wordsArray.length; j++)
    		    	{
    		    		// Each chunk keeps its words and trailing spaces within 99 characters.
    		    		// Ten-letter words add 11 each, so nine fit (99 characters) and the tenth
    		    		// opens a new chunk. A single longer word is still placed whole in its own
    		    		// chunk.
    		    		if (chunks[chunkCount] == null)
    		    			chunks[chunkCount] = "";
    		    		else if (chunks[chunkCount].length() + wordsArray[j].length() + 1 > 99)
    		    		{
    		    			chunkCount++;
    		    			chunks[chunkCount] = "";
    		    		}
    		    		chunks[chunkCount] += wordsArray[j] + " ";
    		    	}
    				
    				// the first chunk is played now, the rest once it completes
    				String urlEncodedText = URLEncoder.encode(chunks[0], "utf-8");
    				String langCode = URLEncoder.encode(languageCode, "utf-8");
    				String urlString = "http://translate.google.com/translate_tts?ie=utf-8&client=android-translate&tl=" + langCode +"&text=" + urlEncodedText + "&client=tw-ob";
    		    	
    				String theRest = "";
    				String separator = "";
    				// Chunks already end in a space, so joining them with a separator leaves two
    				// spaces between them.
    				for (int j=1; j<=chunkCount; j++)
    				{
						theRest += separator + chunks[j];
						separator = " ";
					}
    				// the later paragraphs follow after this one, one at a time
    				for (int k=i+1; k<paragraphs.length; k++)
    				{
    					if (!paragraphs[k].contentEquals(""))
    						theRest += (theRest.contentEquals("") ? "" : "\n") + paragraphs[k];
    				}
    				
    				utteranceListener = new ChunkCompletionListener(this, theRest);
    				// downloaded off the UI thread
    				new Thread(new ChunkDownloadTask(this, urlString)).start();
    				break;
    			}
    			else if (i == paragraphs.length - 1 && completionListener != null)
    				completionListener.onUtteranceCompleted("");
    		}
		}
		catch(Throwable tr)
		{
			// After a failure, completionListener is not called.
			tr.printStackTrace();
			speaking = false;
		}
	}
}
