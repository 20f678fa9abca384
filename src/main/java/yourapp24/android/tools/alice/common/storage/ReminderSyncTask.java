/*
 * Marks the controller as resumed and stops speech input, passing the restart flag on. On a
 * restart it also drops the pending actions and listener, so resumeAction has nothing to repeat.
 */
package yourapp24.android.tools.alice.common.storage;

/**
 * Task to update/resume reminders.
 * 
 */
/* package */final class ReminderSyncTask implements Runnable {
	final ReminderController owner;
	private final boolean restartSpeechRecognizer;

	ReminderSyncTask(final ReminderController reminders, final boolean restartSpeechRecognizer) {
		this.owner = reminders;
		this.restartSpeechRecognizer = restartSpeechRecognizer;
	}

	@Override
	public final void run() {
		owner.resumed = true;
		owner.listener.getSpeechInput().stop(restartSpeechRecognizer);
		if (restartSpeechRecognizer) {
			owner.pendingMap = null;
			owner.pendingAction = null;
		}
	}
}
