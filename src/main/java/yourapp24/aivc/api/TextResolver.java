package yourapp24.aivc.api;

import yourapp24.model.alias.ContactList;

/**
 * Text lookup and comparison, with getAll returning a ContactList.
 */
public interface TextResolver
{
	public String findContactId(String nickname);
	public ContactList getAll();
	public boolean saveNickname(String nickname,String contactId);
	public boolean removeNickname(String nickname);
}
