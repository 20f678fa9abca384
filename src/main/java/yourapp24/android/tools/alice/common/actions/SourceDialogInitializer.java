/*
 * Fills the inflated card. It starts the image download, renders printText as HTML and the source
 * name as plain text, makes a click on the card speak the text again, and shows the card with the
 * host's in-animation.
 */
package yourapp24.android.tools.alice.common.actions;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.animation.ViewAnimation;

final class SourceDialogInitializer implements ViewCallback {
    final SourceAction owner;
    private final String imageUrl;
    private final String printText;
    private final String source;
    private final String text;

    SourceDialogInitializer(SourceAction owner, String imageUrl, String printText, String source, String text) {
        this.owner = owner;
        this.imageUrl = imageUrl;
        this.printText = printText;
        this.source = source;
        this.text = text;
    }

    @Override
    public final void onViewReady(View view) {
        // The download runs as an AsyncTask, so the card is shown without waiting for it.
        // ImageUpdater applies the result later on the UI thread.
        new ImageLoadTask(this.owner, this.imageUrl, view).execute(new String[0]);
        TextView textView = (TextView)view.findViewById(ViewIds.sourceText);
        TextView textView2 = (TextView)view.findViewById(ViewIds.sourceName);
        // Html.fromHtml turns markup such as <b> into styled text; the spoken text is not parsed
        // this way.
        textView.setText(Html.fromHtml(this.printText));
        textView2.setText(this.source);
        view.setOnClickListener(new SourceLinkClick(this, this.text));
        ViewAnimation viewAnimation = new ViewAnimation(view, this.owner.host.inAnimation);
        this.owner.host.ui.showScreen(viewAnimation);
    }
}
