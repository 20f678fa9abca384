/*
 * Click listener that speaks the card's text again. It passes null as the lifecycle, so nothing is
 * notified when the message ends.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;

final class SourceLinkClick implements View.OnClickListener {
    final SourceDialogInitializer owner;
    private final String text;

    SourceLinkClick(SourceDialogInitializer owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        this.owner.owner.showMessage(this.text, null, null);
    }
}
