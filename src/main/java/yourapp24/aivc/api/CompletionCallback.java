package yourapp24.aivc.api;

/**
 * On either outcome, calls runCallback(null) first when needsNetwork is set. It then forwards
 * start or stop to the caller's callback, skipping a null one.
 */
final class CompletionCallback implements Lifecycle {

  final ExecuteCallback execute;
  private final boolean needsNetwork;
  private final Lifecycle callback;

  CompletionCallback(ExecuteCallback execute, boolean needsNetwork, Lifecycle callback) {
    this.execute = execute;
    this.needsNetwork = needsNetwork;
    this.callback = callback;
  }

  @Override
  public final void start() {
    if(this.needsNetwork)
      this.execute.runnable.startCallback.service.runCallback((Lifecycle)null);
    if(this.callback != null)
      this.callback.start();
  }

  @Override
  public final void stop() {
    if(this.needsNetwork)
      this.execute.runnable.startCallback.service.runCallback((Lifecycle)null);
    if(this.callback != null)
      this.callback.stop();
  }
}
