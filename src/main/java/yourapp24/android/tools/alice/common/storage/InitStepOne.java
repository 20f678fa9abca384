package yourapp24.android.tools.alice.common.storage;

import yourapp24.aivc.api.Lifecycle;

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
        // A request that came before the value lists were ready runs now, then a parked action.
        Lifecycle task = initTask.context.pendingTask;
        Lifecycle callback = initTask.context.pendingCallback;
        initTask.context.reset();
        if(task != null) task.start();
        if(callback != null) callback.start();
    }
}
