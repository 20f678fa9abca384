package yourapp24.aivc.api;

import yourapp24.model.alias.ContactList;

/**
 * Text lookup and comparison, with getSource returning a ContactList.
 */
public interface TextResolver
{
	public String resolveText(String value);
	public ContactList getSource();
	public boolean isSame(String value1,String value2);
	public boolean hasKey(String name);
}
