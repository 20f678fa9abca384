/*
 * Finishes the "set" contact command. When a contact record is chosen, it stores the nickname for
 * the record's key, keeps the %NAME% pattern list in step and shows a confirm or error message.
 * Starting and cancelling both stop the action's callback if one is set.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.PatternValue;
import yourapp24.aiml.Variable;
import yourapp24.model.alias.ConfigRecord;
import yourapp24.b.d.listener.TaskListener;

final class ContactSaveListener implements TaskListener
{

	ContactSaveListener(ContactAction contactaction, String s)
	{
		contactName = s;
		action = contactaction;
	}

	@Override
	public final void onStart()
	{
		onCancel();
	}

	@Override
	public final void onSuccess(ConfigRecord configrecord)
	{
		boolean flag = action.host.nicknames.saveNickname(contactName, configrecord.key);
		if(flag)
		{
			PatternValue patternvalue;
			Variable variable = action.host.getCurrentConfig().variables.findByName("%NAME%");
			// An existing entry for the name is updated in place, so saving the same name twice
			// leaves one entry pointing at the newest key.
			int i = variable.children.indexOfText(contactName);
			if(i != -1)
				patternvalue = (PatternValue)variable.children.get(i);
			else
				patternvalue = new PatternValue();
			patternvalue.text = contactName;
			patternvalue.valueId = configrecord.key;
			if(i == -1)
				variable.children.add(patternvalue);
		}
		// The format gets the record description first and the contact name second.
		String s = String.format(action.host.resolveString(action.request.input, flag ? "confirm" : "error"), new Object[] {
				configrecord.description, contactName
		});
		action.showMessage(s, s, action.callback);
	}

	@Override
	public final void onCancel()
	{
		if(action.callback != null)
			action.callback.stop();
	}

	private final ContactAction action;
	private final String contactName;
}
