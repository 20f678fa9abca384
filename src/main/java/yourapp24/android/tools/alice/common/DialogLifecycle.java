/*
 * Lifecycle run when a dialog ends. start (success) and stop (failure) both go through handleDone,
 * which clears the service's dialog, releases audio routing and the display lock unless dialog
 * mode is on and the dialog succeeded, then closes or hides the activity as the launching intent
 * asks. start then decides whether to speak again, finish, or return to background listening; stop
 * restores audio and restarts background listening after 100 ms.
 */
package yourapp24.android.tools.alice.common;

import android.content.Intent;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.system.Preferences;
import yourapp24.android.tools.alice.common.bluetooth.BluetoothController;

final class DialogLifecycle implements Lifecycle {
  final AliceCommonActivity activity;
  
  private void handleDone(boolean success) {
      activity.aliceService.setDialog(null);
      
     boolean dialogMode = Preferences.getBoolean("dialog_modus", false);
     // With dialog mode on and a successful dialog, audio and display stay held for the next turn;
     // in every other case they are released.
     if (dialogMode && success);
      else {
        // During a call the audio route is left as it is.
        if (!activity.callMonitor.isInCall()) {
          BluetoothController blue = AliceCommonActivity.getBluetoothController();
          blue.rerouteAudio(false, null);
        }
      
        try {
          // Any error from release is ignored, so the intent handling below still runs.
          activity.displayManager.release();
        } catch (Throwable t) {}
        
        activity.releaseUnlock = null;
      }
      
    if (activity.getIntent().hasExtra("close_when_done")
        && activity.getIntent().getBooleanExtra("close_when_done", false))
      activity.finish();
    
    // Starting the home screen with NEW_TASK moves the app to the background without finishing it;
    // close and hide can both apply in one call.
    if (activity.getIntent().hasExtra("hide_when_done")
        && activity.getIntent().getBooleanExtra("hide_when_done", false)) {
      Intent startMain = new Intent(Intent.ACTION_MAIN);
      startMain.addCategory(Intent.CATEGORY_HOME);
      startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivity(startMain);
    }
  }
  
  @Override
  public final void start() {
    handleDone(true);
    boolean endType = false;
    boolean dialogMode = Preferences.getBoolean("dialog_modus", false);

    // Speaking again needs dialog mode, a false hasSpeechSupport result and no call; for example,
    // dialog mode on, hasSpeechSupport false and an idle phone lead to onSpeak.
    if ((dialogMode) && (!AliceCommonActivity.hasSpeechSupport(activity.activity))
        && (!activity.callMonitor.isInCall())) {
      activity.onSpeak();
    } else if (activity.getIntent().hasExtra("close_when_dialog_done")
               && activity.getIntent().getBooleanExtra("close_when_dialog_done", false))
      activity.finish();
    else endType = true;

  // keyboard input always goes back to background listening
  if (Preferences.getString("input_type", "speech_input").equals("keyboard_input")) endType = true;
    if (endType) {
      activity.startBackgroundListening();
    }
  }

  @Override
  public final void stop() {
    handleDone(false);
    if (!activity.callMonitor.isInCall()) {
      BluetoothController blue = AliceCommonActivity.getBluetoothController();
      blue.rerouteAudio(false, null);
    }
      
    // The restart is delayed 100 ms and posted on the activity handler rather than run here.
    activity.handler.postDelayed(new RestartListeningRunnable(this), 100L);
}

  DialogLifecycle(AliceCommonActivity base) {
    activity = base;
  }
}
