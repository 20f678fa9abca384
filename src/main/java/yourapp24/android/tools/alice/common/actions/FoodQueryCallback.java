/*
 * Task listener for a RedialCommand: onStart speaks a prompt, onSuccess turns the returned
 * ConfigRecord into a number to dial, and onCancel stops the command's lifecycle. A numeric
 * %NUMBERTYPE% field picks the number straight from the record's attributes; otherwise the user
 * chooses one through NumberChoiceCallback.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.b.d.listener.TaskListener;
import yourapp24.model.alias.ConfigRecord;
import yourapp24.util.StringUtils;

final class FoodQueryCallback implements TaskListener
{
	final RedialCommand owner;
	
	FoodQueryCallback(RedialCommand owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onStart()
	{
		String text = owner.host.resources.randomResourceString(StringIds.redialPrompt);
		// When silent, no prompt is shown and no name is listened for, so the command's callback
		// is stopped at once; a null callback is skipped.
		if (!owner.silent) owner.showMessage(text, text, new FetchCallback(this));
		else if (owner.callback != null) owner.callback.stop();
	}
	
	@Override
	public final void onSuccess(ConfigRecord result)
	{
		String type = CommandXmlLoader.escapeXml(owner.request.fields.findByName("%NUMBERTYPE%"));
		
		if (type != null && StringUtils.isInteger(type))
		{
			// E.g. a type of "2" looks up attributes key 2; if that key is missing, a message
			// naming the phone label for 2 and the record's description is shown instead of
			// dialing.
			int index = Integer.parseInt(type);
			ConfigRecord configEntry = result;
			
			if (configEntry.attributes.containsKey(index))
			{
				String number = (String)configEntry.attributes.get(index);
				owner.dialNumber(number);
			}
			else
			{
				String text = String.format(owner.host.resources.randomResourceString(StringIds.numberTypeMissing),
						owner.host.resources.getPhoneLabel(index), result.description);
				owner.showMessage(text, text, owner.callback);
			}
		}
		else // Ask client which number to choose
		{
			owner.host.choices.choosePhoneNumber(result, new NumberChoiceCallback(this));
		}
	}

	@Override
	public final void onCancel()
	{
		if (owner.callback != null) owner.callback.stop();
	}

}
