/*
 * Keeps the composer's character counter current while the user types: both onTextChanged and
 * afterTextChanged call PostComposer.updateCharCount through the ComposerSetup that created this
 * watcher, so each edit refreshes the count twice.
 */
package yourapp24.android.tools.alice.common.actions;

import android.text.Editable;
import android.text.TextWatcher;

final class CharCountWatcher implements TextWatcher
{
    final ComposerSetup owner;
    
    CharCountWatcher(final ComposerSetup owner) {
        this.owner = owner;
    }
    
    @Override
    public void afterTextChanged(final Editable editable) {
        this.owner.owner.updateCharCount();
    }
    
    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
    
    @Override
    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        this.owner.owner.updateCharCount();
    }
}
