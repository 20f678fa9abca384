/*
 * Runnable that calls onSpeak on the activity, skipped while the activity has no service.
 */
package yourapp24.android.tools.alice.common;

final class SpeakRunnable implements Runnable {
  final HomeReceiver owner;
  
  @Override
  public void run()
  {
    if (owner.activity.aliceService != null) {
      owner.activity.onSpeak(null);
    }
  }
  
  SpeakRunnable(HomeReceiver base) {
    owner = base;
  }
}
