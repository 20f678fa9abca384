/*
 * Runs imagesReadyCallback on the handler's thread. InitTask posts it once the images are loaded.
 */
package yourapp24.android.tools.alice.common.storage;

final class InitStepTwo implements Runnable
{
    final InitTask initTask;

    InitStepTwo(InitTask task)
    {
        initTask = task;
    }

    public final void run()
    {
        initTask.context.imagesReadyCallback.start();
    }
}
