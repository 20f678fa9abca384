/*
 * Callback that a CommandEditDialog calls on store; onStore copies the text into the activity's
 * urlField, reaching it through the owning focus listener.
 */
package yourapp24.android.tools.alice.common.commands;

final class CommandDescriptionStoreListener implements
		StoreCallback
{
	final AddDescriptionFocusListener owner;

	CommandDescriptionStoreListener(final AddDescriptionFocusListener owner)
	{
		this.owner = owner;
	}

	public final void onStore(final String s)
	{
		owner.activity.urlField.setText(s);
	}
}
