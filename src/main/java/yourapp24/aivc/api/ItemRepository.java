package yourapp24.aivc.api;

import java.util.ArrayList;

/**
 * Item entries; lookup, removal and existence checks take a string.
 */
public interface ItemRepository
{
	public ArrayList getEntries();
	public Item findEntry(String value);
	public boolean removeEntry(Item entry);
	public boolean hasEntry(String value);
}
