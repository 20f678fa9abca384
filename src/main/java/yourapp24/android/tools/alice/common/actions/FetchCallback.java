/*
 * Lifecycle handed to the redial prompt: on start, unless silent, it listens for the %NAME%
 * variable and passes the match to NameMatchCallback, and stop repeats that same step.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.Lifecycle;

final class FetchCallback implements Lifecycle
{
	final FoodQueryCallback owner;
	
	FetchCallback(FoodQueryCallback owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void start()
	{
		if (!owner.owner.silent)
		{
			owner.owner.host.commandProcessor.listen(owner.owner.host.getCurrentConfig().variables.findByName("%NAME%"),
					new NameMatchCallback(this));
		}
	}

	@Override
	public final void stop()
	{
		start();
	}
}
