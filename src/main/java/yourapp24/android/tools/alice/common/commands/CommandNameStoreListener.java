/*
 * Callback for a CommandEditDialog that writes the stored text into the activity's commandField,
 * reached through the owning CommandNameFocusListener.
 */
package yourapp24.android.tools.alice.common.commands;

final class CommandNameStoreListener implements StoreCallback
{
	final CommandNameFocusListener owner;

	CommandNameStoreListener(final CommandNameFocusListener owner)
	{
		this.owner = owner;
	}

	public final void onStore(final String s)
	{
		owner.activity.commandField.setText(s);
	}
}
