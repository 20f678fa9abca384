/*
 * When the URL field of AddCommandActivity gains focus, opens a CommandEditDialog titled with the
 * url_title string and prefilled with that field's current text; CommandDescriptionStoreListener
 * writes the stored result back into the same field.
 */
package yourapp24.android.tools.alice.common.commands;

import android.view.View;

import yourapp24.android.tools.alice.common.Strings;

final class AddDescriptionFocusListener implements
		View.OnFocusChangeListener
{
	final AddCommandActivity activity;

	AddDescriptionFocusListener(final AddCommandActivity activity)
	{
		this.activity = activity;
	}

	public final void onFocusChange(final View v,
			final boolean hasFocus)
	{
		// Only gaining focus opens the dialog; losing focus does nothing.
		if (hasFocus)
		{
			final CommandEditDialog commandEditDialog = new CommandEditDialog(activity.activity,
					activity.getText(Strings.url_title).toString());

			commandEditDialog.initialText = activity.urlField.getText().toString();
			// The store listener keeps a reference to this listener so it can reach the activity's
			// urlField later.
			commandEditDialog.storeListener = new CommandDescriptionStoreListener(this);

			commandEditDialog.show();
		}
	}
}
