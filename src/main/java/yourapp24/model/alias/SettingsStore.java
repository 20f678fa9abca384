/*
 * Each lookup, including the argument-free getAllContacts, returns a ContactList, while remove
 * returns nothing.
 */
package yourapp24.model.alias;

/**
 * Keyed access to ContactList entries.
 */
public interface SettingsStore
{
	public ContactList getAllContacts();
	public ContactList getContactById(String key);
	public ContactList getOrCreate(String key);
	public ContactList findContacts(String key);
	public void remove(String key);
}
