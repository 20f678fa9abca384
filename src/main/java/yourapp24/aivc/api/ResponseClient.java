/*
 * Takes the target state and template name and returns the text to use.
 */
package yourapp24.aivc.api;

/**
 * Asks the server for the response text of a state when no local template has one.
 */
public interface ResponseClient
{
	public String getResponseText(String targetState, String templateName);
}
