/*
 * Mirrors the value being typed in AddVarValueActivity into its titleView after each edit; the
 * other two TextWatcher callbacks are empty.
 */
package yourapp24.android.tools.alice.common.commands;

import android.text.Editable;
import android.text.TextWatcher;

final class VarValueTextWatcher implements TextWatcher
{
	final AddVarValueActivity activity;

	VarValueTextWatcher(final AddVarValueActivity activity)
	{
		this.activity = activity;
	}

	public final void afterTextChanged(final Editable s)
	{
		// Runs after every change, so the title follows the text keystroke by keystroke, including
		// when the text becomes empty.
		activity.titleView.setText(s);
	}

	public final void beforeTextChanged(final CharSequence s,
			final int start,
			final int count,
			final int after)
	{
	}

	public final void onTextChanged(final CharSequence s,
			final int start,
			final int before,
			final int count)
	{
	}
}
