/*
 * Runs 200 ms after StartListeningTask, resetting the service and playing its start sound.
 */
package yourapp24.android.system.speech;

final class RestartTask implements Runnable {
	
	final StartListeningTask task;
	
	RestartTask(StartListeningTask task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		task.service.reset();
		task.service.playBeep(task.service.startSound);
	}
	
}
