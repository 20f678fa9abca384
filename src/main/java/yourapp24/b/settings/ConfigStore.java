package yourapp24.b.settings;

import yourapp24.view.listener.ListListener;

/**
 * An input the user speaks or types into (speech recognizer, keyboard).
 */
public interface ConfigStore
{
	public void setKey(String key);
	public void setListener(ListListener listener);
	public void setEnabled(boolean enabled);
	public boolean isReady();
	public boolean isLoaded();
}
