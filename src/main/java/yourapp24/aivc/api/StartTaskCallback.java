package yourapp24.aivc.api;

/**
 * Marks the service busy and runs the task on a new worker thread. stop() does the same as
 * start().
 */
final class StartTaskCallback implements Lifecycle {

	final AbstractService service;
	private final boolean silent;
	private final String key;
	private final AbstractService core;
	private final Lifecycle callback;

	StartTaskCallback(AbstractService service, boolean silent, String key, AbstractService core, Lifecycle stringAdapter) {
		this.service = service;
		this.silent = silent;
		this.key = key;
		this.core = core;
		this.callback = stringAdapter;
	}

	@Override
	public final void start() {
		this.service.markBusy();

		// The UI is touched only for non-silent tasks.
		if (!this.silent)
			this.service.ui.showUserBubble(this.key);

		Thread t = new Thread(new TaskRunnable(this, this.key, this.core, this.callback, this.silent));
		// Replaces worker without joining any earlier thread.
		this.service.worker = t;
		this.service.worker.start();

	}
	

	@Override
	public final void stop() {
		this.start();
	}
}
