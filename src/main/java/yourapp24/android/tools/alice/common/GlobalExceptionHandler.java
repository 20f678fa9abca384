/*
 * Uncaught-exception handler for the activity: it logs the exception class, reports errors from
 * other threads to the service, and passes main-thread errors to the handler given at
 * construction.
 */
package yourapp24.android.tools.alice.common;

import android.util.Log;

final class GlobalExceptionHandler implements Thread.UncaughtExceptionHandler {
  final AliceCommonActivity activity;
  private final Thread.UncaughtExceptionHandler handler;
  
  @Override
  public void uncaughtException(Thread aThread, Throwable ex)
  {
    try {
      // Logging failures are swallowed so handling goes on.
      Log.d("AliceCommonActivity", "Global Exception Handler: " + ex.getClass().getName());
    } catch (Throwable t) {}

    // Errors from other threads are reported and not passed on, so the process keeps running; they
    // are dropped if the service is null.
    if (aThread != activity.activity.getMainLooper().getThread()) {
      if (activity.aliceService != null)
        activity.aliceService.onError(ex, "Caught by Global Exception Handler");
    }
    else {
        handler.uncaughtException(aThread, ex);
    }
  }
    
GlobalExceptionHandler(AliceCommonActivity base, Thread.UncaughtExceptionHandler ex2)
  {
  activity = base;
  handler = ex2;
    }
}
