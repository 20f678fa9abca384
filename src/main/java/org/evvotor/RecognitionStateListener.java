/*
 * Maps controller playback states to actions through independent if blocks. State 2 posts
 * PLAY_STARTED. States 3 and 4 end the engine's keepPlaying and may open an image dialog. State 3
 * also resets the player and plays playInfo.url in a new MediaPlayer. States 1 and 3 post
 * PLAY_SUCCESSFUL or PLAY_STOPPED and run playInfo's command on a CommandThread, so state 3 passes
 * through three blocks in order.
 */
package org.evvotor;

import android.content.Intent;
import android.media.MediaPlayer;

import org.evvotor.util.Command;

final class RecognitionStateListener
  implements StateChangeListener
{
  final SpeechController controller;
  
  RecognitionStateListener(SpeechController paramSpeechController)
  {
    controller = paramSpeechController;
  }
  
  @Override
  public final void onStateChanged(int state)
  {
	  // 2: playback started
	  if (state == 2) {
		  controller.postEvent(PlayEvent.PLAY_STARTED, null);
	  }
	  if (state == 4 || state == 3) {
		  controller.engine.keepPlaying = false;
		  
		  // The dialog opens only when playInfo has an image and its state is not 2. The extras
		  // keys iu, cu, h and w must match what iSpeechFramework reads for type 1.
		  if (controller.playInfo != null && controller.playInfo.image != null && controller.playInfo.state != 2) {
			  // Display image dialog.
			  Intent intent = new Intent(controller.context,
					  iSpeechFramework.class);
			  intent.putExtra("type", 1);
			  intent.putExtra("iu",
					  controller.playInfo.image.imageUrl);
			  intent.putExtra("cu",
					  controller.playInfo.image.linkUrl);
			  intent.putExtra("h",
					  controller.playInfo.image.height);
			  intent.putExtra("w",
					  controller.playInfo.image.width);
			  // NEW_TASK is needed because controller.context is the application context, not an
			  // Activity.
			  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			  controller.context.startActivity(intent);
		  }
	  }
	  if (state == 3) {
		  controller.engine.keepPlaying = false;

			controller.engine.resetPlayer();

			try
			{

				if (controller.playInfo != null
						&& controller.playInfo.url != null)
				{
					// prepare() is synchronous, so this blocks until the url is ready; the
					// completion listener releases the player afterwards.
					MediaPlayer mp = new MediaPlayer();
					mp.setDataSource(controller.playInfo.url);
					mp.prepare();
					mp.start();
					mp.setOnCompletionListener(new ReleasePlayerListener(controller));
				}
			}

			// Playback errors of the url are ignored.
			catch (Exception e)
			{

			}
	  }
	  
		// 1: playback completed
		if (state == 1
				|| state == 3) {
			controller.engine.keepPlaying = false;

			// A null playInfo still starts a CommandThread, with a null command.
			Command command = (controller.playInfo == null) ? null
					: controller.playInfo.command;

			if (state == 1) {
				controller.postEvent(PlayEvent.PLAY_SUCCESSFUL, null);

			} else {
				controller.postEvent(PlayEvent.PLAY_STOPPED, null);

			}
      new CommandThread(this, "Utilities.processCommand", command).start();
		}
	 
  }
}
