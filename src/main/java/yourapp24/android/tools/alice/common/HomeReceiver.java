/*
 * Broadcast receiver that makes the activity speak on each broadcast it receives, running a
 * SpeakRunnable directly on the receiving thread rather than posting it.
 */
package yourapp24.android.tools.alice.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HomeReceiver extends BroadcastReceiver {
  final AliceCommonActivity activity;
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    Runnable speaker = new SpeakRunnable(this);
    speaker.run();
  }
  
  HomeReceiver(AliceCommonActivity base) {
    activity = base;
  }
}
