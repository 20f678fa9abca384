/*
 * Background thread that runs one Command through AppUtils.processCommand with the owning
 * listener's controller context. RecognitionStateListener starts it after playback completes or is
 * stopped.
 */
package org.evvotor;

import android.os.HandlerThread;

import org.evvotor.beans.ApiException;
import org.evvotor.util.AppUtils;
import org.evvotor.util.Command;

final class CommandThread
  extends HandlerThread
{
  final RecognitionStateListener owner;
  private final Command command;
  
  CommandThread(RecognitionStateListener paramRecognitionStateListener, String paramString, Command paramCommand)
  {
    super(paramString);
    owner = paramRecognitionStateListener;
    command = paramCommand;
  }
  
 @Override
 public final void run()
  {
    try
    {
      // The command may be null when the controller had no playInfo; an ApiException is caught and
      // dropped, so the thread just ends.
      AppUtils.processCommand(owner.controller.context, command);
    }
    catch(ApiException e)
    {

    }
  }
}
