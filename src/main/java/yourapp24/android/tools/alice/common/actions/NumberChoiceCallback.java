/*
 * Receives the phone number the user picked from the choice list and dials it through the redial
 * command.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.b.d.listener.StringCallback;

final class NumberChoiceCallback implements StringCallback
{
	final FoodQueryCallback owner;
	
	NumberChoiceCallback(FoodQueryCallback owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onString(String value)
	{
		owner.owner.dialNumber(value);
	}
}
