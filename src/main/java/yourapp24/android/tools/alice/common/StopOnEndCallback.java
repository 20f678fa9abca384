/*
 * Lifecycle that ends active input the same way on start or stop: audio is routed away from the
 * headset and background listening resumes.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.tools.alice.common.bluetooth.BluetoothController;
import yourapp24.android.tools.alice.common.bluetooth.BluetoothManager;

final class StopOnEndCallback implements Lifecycle {
  final ActiveAliceService service;
  
  @Override
  public final void start() {
    BluetoothController blue = BluetoothManager.getActive();
    blue.rerouteAudio(false, null);

    service.startBackgroundListening();
  }

  @Override
  public final void stop() {
    // stop delegates to start, so both outcomes clean up alike.
    start();
  }
  
  StopOnEndCallback(ActiveAliceService base) {
    service = base;
  }
}
