/*
 * MediaPlayer completion callback for SpeechController. It lifts solo mode on the default stream,
 * then starts a CompletionThread that reports state 1 to the controller's state listener.
 */
package org.evvotor;

import android.media.MediaPlayer;

import org.evvotor.voice.ApiConfig;

final class PlaybackCompletionListener
  implements MediaPlayer.OnCompletionListener {
  final SpeechController controller;

  PlaybackCompletionListener(SpeechController paramSpeechController)
  {
    controller = paramSpeechController;
  }
  
  @Override
  public final void onCompletion(MediaPlayer paramMediaPlayer) {
	  controller.audioManager.setStreamSolo(ApiConfig.defaultStreamType, false);
	  new CompletionThread(this, "OnCompletion").start();
  }
}
