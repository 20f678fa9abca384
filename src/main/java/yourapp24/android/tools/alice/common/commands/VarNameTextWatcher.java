/*
 * Rewrites the variable name field as the user types. Spaces become underscores, and other
 * characters that are neither letters, digits nor underscores are dropped. Umlauts are replaced
 * through StringUtils and the result is uppercased.
 */
package yourapp24.android.tools.alice.common.commands;

import android.text.Editable;
import android.text.TextWatcher;

import yourapp24.util.StringUtils;

final class VarNameTextWatcher implements TextWatcher
{
	final AddVariablesActivity activity;

	VarNameTextWatcher(final AddVariablesActivity activity)
	{
		this.activity = activity;
	}

	public final void afterTextChanged(final Editable s)
	{
		String name = s.toString().
				replace(" ", "_").
				replace("%", "");

		for (int i = 0; i < name.length(); i++)
		{
			if (!Character.isLetterOrDigit(name.charAt(i)) && name.charAt(i) != '_')
			{
				// String.replace removes every occurrence of that character at once, not only the
				// one at index i.
				name = name.replace(String.valueOf(name.charAt(i)), "");
				// the next character has moved to this index
				i--;
			}
		}

		// Example: "my var%" has become "my_var" by this point and becomes "MY_VAR" here.
		final String ret = StringUtils.replaceUmlauts(name).toUpperCase();
		// Detaching first stops s.replace from calling afterTextChanged again for this watcher's
		// own rewrite.
		activity.nameField.removeTextChangedListener(this);

		s.replace(0, s.length(), ret);
		activity.nameField.addTextChangedListener(this);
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
