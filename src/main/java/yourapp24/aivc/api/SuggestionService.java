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
	 * Fetches a Rating by passing a name (e.g. similar to updateTask()).
	 * 
	 * @param title
	 *            A index string or name string.
	 * @param listener
	 *            An instance of ResultListener which will be called when the
	 *            request has been finished.
	 */
	void addTask(String title, ResultListener listener);

	/**
	 * Fetches an Rating by passing a complete Rating object.
	 * 
	 * @param task
	 *            The suggestion to fetch.
	 * @param listener
	 *            An instance of ResultListener which will be called when the
	 *            request has been finished.
	 */
	void updateTask(Suggestion task, ResultListener listener);

	/**
	 * Fetches an Rating by passing a complete Rating object.
	 * 
	 * @param task
	 *            The suggestion to fetch.
	 * @param listener
	 *            An instance of ResultListener which will be called when the
	 *            request has been finished.
	 */

	void setTaskDone(Suggestion task, boolean complete, ResultListener listener);

	/**
	 * Submits a new Suggestion to the server.
	 * 
	 * @param task
	 *            The new Suggestion.
	 * @param suggestionListener
	 *            A status listener.
	 */
	void deleteTask(Suggestion task, ResultListener suggestionListener);
}
