package yourapp24.aivc.api;

import java.util.List;

/**
 * Generic interface for suggestion services.
 */
public interface SuggestionService
{
	/**
	 * Returns the service's current entries. The interface fixes no element type, so callers must
	 * cast each entry.
	 */
	List getEntries();
	/**
	 * Adds a task with this title.
	 * 
	 * @param title
	 *            The task's title.
	 * @param listener
	 *            An instance of ResultListener which will be called when the
	 *            request has been finished.
	 */
	void addTask(String title, ResultListener listener);

	/**
	 * Stores the task's title, notes and status.
	 * 
	 * @param task
	 *            The task to store.
	 * @param listener
	 *            An instance of ResultListener which will be called when the
	 *            request has been finished.
	 */
	void updateTask(Suggestion task, ResultListener listener);

	/**
	 * Marks the task done, or not done.
	 * 
	 * @param task
	 *            The task to mark.
	 * @param listener
	 *            An instance of ResultListener which will be called when the
	 *            request has been finished.
	 */

	void setTaskDone(Suggestion task, boolean complete, ResultListener listener);

	/**
	 * Deletes the task.
	 * 
	 * @param task
	 *            The task to delete.
	 * @param suggestionListener
	 *            A status listener.
	 */
	void deleteTask(Suggestion task, ResultListener suggestionListener);
}
