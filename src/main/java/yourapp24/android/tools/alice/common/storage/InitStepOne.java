package yourapp24.android.tools.alice.common.storage;

/**
 * Delivers the first-stage ready callback on the handler thread.
 */
final class InitStepOne implements Runnable
{
    final InitTask initTask;

    InitStepOne(InitTask task)
    {
        initTask = task;
    }

    public final void run()
    {
        initTask.context.pendingCallback2.onReady();
    }
}
