/*
 * Runnable that restarts the activity's background listening; DialogLifecycle.stop posts it with a
 * 100 ms delay.
 */
package yourapp24.android.tools.alice.common;

final class RestartListeningRunnable implements Runnable {
  final DialogLifecycle owner;
  
  @Override
  public final void run() {
    owner.activity.startBackgroundListening();
  }
  
  RestartListeningRunnable(DialogLifecycle base) {
    owner = base;
  }
}
