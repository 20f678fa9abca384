/*
 * Starts speech input for the active service. sendRequestWithFlag stops background listening, sets
 * the recognizer language from the service locale and asks the active Bluetooth controller to
 * reroute audio, passing a BooleanResultCallback that holds the listener and flag. forwardRequest
 * wraps the listener in a ForwardingCallback and hands it to the base InputDelegate request.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.android.input.InputDelegate;
import yourapp24.android.system.Preferences;
import yourapp24.android.system.speech.SystemSpeechRecognizer;
import yourapp24.view.listener.ListListener;
import yourapp24.view.listener.PlaybackListener;
import yourapp24.android.tools.alice.common.bluetooth.BluetoothController;
import yourapp24.android.tools.alice.common.bluetooth.BluetoothManager;

final class ActiveInputDelegate extends InputDelegate {
  final ActiveAliceService service;
  
  @Override
  public final void requestInput(ListListener list) {
    sendRequestWithFlag(list, false);
  }
  
  @Override
  public final void sendRequestWithFlag(ListListener list, boolean deferActivate) {
    // Input only starts when a notifier exists and is not speaking; otherwise background listening
    // resumes and the listener, if any, gets error -1.
    if ((service.notifier != null) && (!service.notifier.isSpeaking())) {
      service.stopBackgroundListening();
      SystemSpeechRecognizer.obtain(service);
      service.locale = service.getString(StringIds.speechLocale);
      
      setLanguage(service.locale);
      BluetoothController blue = BluetoothManager.getActive();
      // The reroute argument is the stored bt_headset_connected flag, false when unset.
      blue.rerouteAudio(Preferences.getBoolean("bt_headset_connected", false),
          new BooleanResultCallback(this, list, deferActivate));
    }
    else {
      service.startBackgroundListening();
      if (list != null) list.onError(-1);
    }
  }
  
  public final void forwardRequest(ListListener list, boolean deferActivate) {
    ListListener list2 = new ForwardingCallback(this, list);
    super.sendRequestWithFlag(list2, deferActivate);
  }

 ActiveInputDelegate(ActiveAliceService base, PlaybackListener page) {
    super(page);
    
    service = base;
  }
}
