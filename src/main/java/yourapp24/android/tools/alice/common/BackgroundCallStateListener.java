/*
 * Ties background listening to phone call state: ringing or outgoing calls end listening, and
 * returning to idle shows the notification and pauses the recognizer again.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.android.system.CallStateAdapter;

final class BackgroundCallStateListener extends CallStateAdapter {
  final BackgroundService service;
  
  @Override
  public void onIdle() {
    service.showNotification();
    service.pauseRecognizer();
  }
  
  @Override
  public void onOutgoing(String number) {
    service.endListening();
  }
  
  @Override
  public void onRinging(String number) {
    service.endListening();
  }
  
  BackgroundCallStateListener(BackgroundService base) {
    service = base;
  }
}
