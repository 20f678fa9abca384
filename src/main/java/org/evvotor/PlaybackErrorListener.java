/*
 * MediaPlayer error callback that lifts solo mode on the default stream. It then posts
 * PLAY_FAILURE with an exception naming both error codes, so codes 5 and 7 give "MediaPlayer
 * Error: (5,7)".
 */
package org.evvotor;

import android.media.MediaPlayer;

import org.evvotor.voice.ApiConfig;

final class PlaybackErrorListener
  implements MediaPlayer.OnErrorListener {
  
	PlaybackErrorListener(SpeechController paramSpeechController)
	  {
	    owner = paramSpeechController;
	  }
	  
	  @Override
	  public final boolean onError(MediaPlayer paramMediaPlayer, int paramInt1, int paramInt2) {
	    owner.audioManager.setStreamSolo(ApiConfig.defaultStreamType, false);
	    owner.postEvent(PlayEvent.PLAY_FAILURE, new Exception("MediaPlayer Error: (" + paramInt1 + "," + paramInt2 + ")"));
	    // Returning true marks the error as handled, so MediaPlayer does not also call the
	    // completion listener.
	    return true;
	  }

  final SpeechController owner;
}
