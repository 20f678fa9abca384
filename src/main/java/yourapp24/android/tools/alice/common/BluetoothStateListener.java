/*
 * Bridges the Bluetooth reroute back into SpeechListListener: once the SCO state changes, the
 * stored listener and flag are passed to forwardRequest.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.android.tools.alice.common.bluetooth.StateListener;
import yourapp24.view.listener.ListListener;

final class BluetoothStateListener implements StateListener {
  final SpeechListListener owner;
  private final ListListener listener;
  private final boolean flag;
  
  @Override
  public final void onScoStateChanged(boolean disconnected) {
    // The disconnected value is ignored; any state change continues the request.
    owner.forwardRequest(listener, flag);
  }
  
  BluetoothStateListener(SpeechListListener base, ListListener l, boolean f) {
    owner = base;
    listener = l;
    flag = f;
  }
}
