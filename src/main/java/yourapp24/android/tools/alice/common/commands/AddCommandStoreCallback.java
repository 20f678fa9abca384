package yourapp24.android.tools.alice.common.commands;

/**
 * Writes the text stored in the dialog back into the pattern field.
 */
final class AddCommandStoreCallback implements StoreCallback
{
	final AddCommandFocusListener owner;

	AddCommandStoreCallback(final AddCommandFocusListener owner)
	{
		this.owner = owner;
	}

	public final void onStore(final String s)
	{
		owner.activity.patternField.setText(s);
	}
}
