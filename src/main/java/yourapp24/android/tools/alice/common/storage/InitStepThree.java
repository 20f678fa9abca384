/*
 * Runs mediaReadyCallback on the handler's thread. InitTask posts it only if that callback was set
 * when the media lists were done.
 */
package yourapp24.android.tools.alice.common.storage;

final class InitStepThree implements Runnable
{
    final InitTask initTask;

    InitStepThree(InitTask task)
    {
        initTask = task;
    }

    public final void run()
    {
        initTask.context.mediaReadyCallback.start();
    }
}
