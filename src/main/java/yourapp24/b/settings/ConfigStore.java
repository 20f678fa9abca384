/*
 * Declares how callers set an input source's language, start a request whose results go to a
 * ListListener, stop it, and check its state.
 */
package yourapp24.b.settings;

import yourapp24.view.listener.ListListener;

/**
 * An input the user speaks or types into (speech recognizer, keyboard).
 */
public interface ConfigStore
{
	public void setLanguage(String language);
	public void requestInput(ListListener listener);
	public void stop(boolean cancel);
	public boolean isActive();
	public boolean isLoaded();
}
