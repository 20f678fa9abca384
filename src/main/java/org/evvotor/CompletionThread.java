/*
 * Thread started on playback completion that reports state 1 to the controller's state listener on
 * its own thread, not inside the MediaPlayer callback.
 */
package org.evvotor;

import android.os.HandlerThread;

final class CompletionThread
  extends HandlerThread
{
  final PlaybackCompletionListener owner;
  
  CompletionThread(PlaybackCompletionListener paramPlaybackCompletionListener, String paramString)
  {
    super(paramString);
    owner = paramPlaybackCompletionListener;
  }
  
  @Override
  public final void run()
  {
	owner.controller.stateListener.onStateChanged(1);
  }
}
