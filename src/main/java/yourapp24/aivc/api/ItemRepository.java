package yourapp24.aivc.api;

import java.util.ArrayList;

/**
 * Item entries; saving takes an item, lookup and removal take a string.
 */
public interface ItemRepository
{
	public ArrayList getEntries();
	public Item findEntry(String value);
	public boolean saveEntry(Item entry);
	public boolean removeEntry(String value);
}
