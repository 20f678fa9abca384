/*
 * Completion callback that releases the finished MediaPlayer; it keeps the controller reference
 * but does not use it.
 */
package org.evvotor;

import android.media.MediaPlayer;

final class ReleasePlayerListener
  implements MediaPlayer.OnCompletionListener
{
  final SpeechController controller;

  ReleasePlayerListener(SpeechController paramSpeechController)
  {
    controller = paramSpeechController;
  }
  
  @Override
  public final void onCompletion(MediaPlayer paramMediaPlayer)
  {
    paramMediaPlayer.release();
  }
}
