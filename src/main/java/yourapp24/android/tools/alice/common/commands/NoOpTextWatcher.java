/*
 * Text watcher whose callbacks are all empty; CommandEditDialog attaches one to its pattern field,
 * and VariableInsertListener detaches and reattaches it around each variable insertion.
 */
package yourapp24.android.tools.alice.common.commands;

import android.text.Editable;
import android.text.TextWatcher;

final class NoOpTextWatcher implements TextWatcher
{
    final CommandEditDialog owner;

    NoOpTextWatcher(CommandEditDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
