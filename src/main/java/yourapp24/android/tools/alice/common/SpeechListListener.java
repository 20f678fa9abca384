/*
 * Starts speech input for the dialog activity. sendRequestWithFlag stops the background service,
 * sets the recognizer language and asks the active Bluetooth controller to reroute audio. The
 * BluetoothStateListener then calls forwardRequest, which wraps the listener in
 * ListListenerWrapper so errors wake background listening, and runs the base request.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.android.input.InputDelegate;
import yourapp24.android.system.Preferences;
import yourapp24.android.system.speech.SystemSpeechRecognizer;
import yourapp24.view.listener.ListListener;
import yourapp24.view.listener.PlaybackListener;
import yourapp24.android.tools.alice.common.bluetooth.BluetoothController;
import yourapp24.android.tools.alice.common.bluetooth.BluetoothManager;

final class SpeechListListener extends InputDelegate {
  final DialogActivity activity;
  
  @Override
  public final void requestInput(ListListener list) {
    // A plain request is one with deferActivate false.
    sendRequestWithFlag(list, false);
  }
  
  @Override
  public final void sendRequestWithFlag(ListListener list, boolean deferActivate) {
    BackgroundService.stopBackground(activity);
    SystemSpeechRecognizer.obtain(activity);
    
    setLanguage(activity.getString(StringIds.speechLocale));
    BluetoothController blue = BluetoothManager.getActive();
    // Audio goes to the headset only when bt_headset_connected is stored as true; the request
    // itself waits for the state callback.
    blue.rerouteAudio(Preferences.getBoolean("bt_headset_connected", false),
        new BluetoothStateListener(this, list, deferActivate));
  }
  
  // passes the request on to the base implementation once the audio route is set
  final void forwardRequest(ListListener list, boolean deferActivate) {
    ListListener list2 = new ListListenerWrapper(this, list);
    super.sendRequestWithFlag(list2, deferActivate);
  }
  
  SpeechListListener(DialogActivity base, PlaybackListener page) {
    super(page);
    
    activity = base;
  }
}
