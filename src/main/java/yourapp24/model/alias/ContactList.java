/*
 * Raw ArrayList that may hold any objects; getNames picks out the ConfigRecord ones.
 */
package yourapp24.model.alias;

import java.util.ArrayList;

/**
 * The entries a store gives back for a name, address or key.
 */
public final class ContactList extends ArrayList
{
	/**
	 * The label of each ConfigRecord entry.
	 */
	public String[] getNames()
	{
		// Other elements are skipped, so an empty list, or one without records, gives an empty
		// array.
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < size(); i++)
			if (get(i) instanceof ConfigRecord)
				names.add(((ConfigRecord)get(i)).label);
		return names.toArray(new String[0]);
	}
}
