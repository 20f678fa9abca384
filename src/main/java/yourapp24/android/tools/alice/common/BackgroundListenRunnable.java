/*
 * Runnable wrapper that calls pauseRecognizer on the given background service when run.
 */
package yourapp24.android.tools.alice.common;

final class BackgroundListenRunnable implements Runnable {
  final BackgroundService service;
  
  @Override
  public final void run() {
      service.pauseRecognizer();
  }
  
  BackgroundListenRunnable(BackgroundService base) {
    service = base;
  }
}
