/*
 * Copies the source text shown in the TextView given at construction to the clipboard under the
 * label "AIVC", then shows a short toast. The clicked view argument is not used.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import yourapp24.android.system.ClipboardHelper;
import yourapp24.android.tools.alice.common.StringIds2;

final class CopyTextListener implements View.OnClickListener
{
    final TranslationDialog owner;
    private final TextView view;
    
    CopyTextListener(final TranslationDialog owner, final TextView view) {
        this.owner = owner;
        this.view = view;
    }
    
    @Override
    public void onClick(final View view) {
        // The activity is reached through the TranslationDialog, TranslateTask and
        // DeferredActionHandler chain.
        ClipboardHelper.copyToClipboard(this.owner.owner.owner.host.activity, "AIVC", this.view.getText().toString());
        Toast.makeText(this.owner.owner.owner.host.activity, StringIds2.copied_to_clipboard, Toast.LENGTH_SHORT).show();
    }
}
