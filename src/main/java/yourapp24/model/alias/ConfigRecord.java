/*
 * Plain data holder whose public fields use raw collection types, so callers cast elements
 * themselves; it has no logic beyond an empty finalize override.
 */
package yourapp24.model.alias;

import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;

public final class ConfigRecord
{
	public String key;
	public String label;
	public String value;
	public String description;
	public TreeMap attributes;
	public ArrayList history;
	public ArrayList items;
	public Date updatedAt;
	public Object owner;
	public ArrayList children;
	public TreeMap index;
	
	@Override
	public final void finalize() {}
}
