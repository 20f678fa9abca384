/*
 * Runnable that passes its stored URL to TranslateTtsSpeaker.downloadAndPlay, so whichever thread
 * runs it does the download and the playback.
 */
package yourapp24.android.twitter.tts;

/**
 * Downloads and plays one chunk on a worker thread, since a download may not run on the UI thread.
 */
final class ChunkDownloadTask implements Runnable
{
	final TranslateTtsSpeaker speaker;
	private final String url;
	
	ChunkDownloadTask(TranslateTtsSpeaker speaker, String url)
	{
		this.speaker = speaker;
		this.url = url;
	}
	
	@Override
	public final void run() 
	{
		speaker.downloadAndPlay(url);
	}
}
