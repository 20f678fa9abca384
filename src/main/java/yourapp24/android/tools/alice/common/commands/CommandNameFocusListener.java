package yourapp24.android.tools.alice.common.commands;

import android.view.View;

import yourapp24.android.tools.alice.common.Strings;

/**
 * Opens a text dialog for the command field whenever it gains focus; losing focus does nothing.
 */
final class CommandNameFocusListener implements
		View.OnFocusChangeListener
{
	final AddCommandActivity activity;

	CommandNameFocusListener(final AddCommandActivity activity)
	{
		this.activity = activity;
	}

	public final void onFocusChange(final View v,
			final boolean hasFocus)
	{
		if (hasFocus)
		{
			final CommandEditDialog commandEditDialog = new CommandEditDialog(activity.activity,
					activity.getText(Strings.command_title).toString());

			// The dialog starts from the field's current text, so editing keeps what is already
			// typed.
			commandEditDialog.initialText = activity.commandField.getText().toString();
			commandEditDialog.storeListener = new CommandNameStoreListener(this);

			commandEditDialog.show();
		}
	}
}
