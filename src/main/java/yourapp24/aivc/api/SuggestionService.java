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
	 * Fetches a Rating by passing a name (e.g. similar to fetchSuggestion()).
	 * 
	 * @param indexOrName
	 *            A index string or name string.
	 * @param listener
	 *            An instance of ResultListener which will be called when the
	 *            request has been finished.
	 */
	void fetchByName(String indexOrName, ResultListener listener);

	/**
	 * Fetches an Rating by passing a complete Rating object.
	 * 
	 * @param indexOrRating
	 *            The suggestion to fetch.
	 * @param listener
	 *            An instance of ResultListener which will be called when the
	 *            request has been finished.
	 */
	void fetchSuggestion(Suggestion indexOrRating, ResultListener listener);

	/**
	 * Fetches an Rating by passing a complete Rating object.
	 * 
	 * @param indexOrRating
	 *            The suggestion to fetch.
	 * @param listener
	 *            An instance of ResultListener which will be called when the
	 *            request has been finished.
	 */

	void fetchSuggestionAsync(Suggestion indexOrRating, boolean fetchAll, ResultListener listener);

	/**
	 * Submits a new Suggestion to the server.
	 * 
	 * @param newSuggestion
	 *            The new Suggestion.
	 * @param suggestionListener
	 *            A status listener.
	 */
	void submitSuggestion(Suggestion newSuggestion, ResultListener suggestionListener);
}
