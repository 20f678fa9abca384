package yourapp24.model.alias;

/**
 * Keyed access to ContactList entries.
 */
public interface SettingsStore
{
	public ContactList getRoot();
	public ContactList getChild(String key);
	public ContactList getOrCreate(String key);
	public ContactList findNode(String key);
	public void remove(String key);
}
