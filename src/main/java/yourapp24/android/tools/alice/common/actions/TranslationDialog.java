/*
 * Translates off the UI thread and builds the result card. The card shows the source and target
 * language names, the source text and the translation, with a copy button for each text and a
 * tap-to-speak handler on the whole card. After it is shown, a non-async request speaks the
 * translation right away, and an async one ends the outer lifecycle at once. Any failure, in the
 * translation call or in building the views, is reported against the original request.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.tools.alice.common.Common;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.geo.Translator;

final class TranslationDialog implements Runnable
{
    final TranslateTask owner;
    private final boolean async;
    private final Lifecycle callback;
    private final MatchResult request;
    
    TranslationDialog(final TranslateTask owner, final boolean async, final Lifecycle callback, final MatchResult request) {
        this.owner = owner;
        this.async = async;
        this.callback = callback;
        this.request = request;
    }
    
    @Override
    public void run() {
        try {
            // TranslateTask starts run on a new Thread, so this call with the codes and text
            // collected by TranslateTask does not block the UI thread.
            final String translate = Translator.translate(Common.getString("eb891e9f1418f88b1cf20346c8fcfd35b36f0e5e"), this.owner.sourceLang, this.owner.targetLang, this.owner.text);
            final View.OnClickListener onClickListener = new SpeakClickListener(this, translate, this.callback);
            // Inflated without a root: this runs on its own thread, and the result is attached
            // only when ui.showScreen shows it on the UI thread.
            final View inflate = this.owner.owner.host.activity.getLayoutInflater().inflate(LayoutIds.translation_result, null);
            final TextView textView = (TextView)inflate.findViewById(ViewIds.source_language);
            final TextView textView2 = (TextView)inflate.findViewById(ViewIds.target_language);
            final TextView textView3 = (TextView)inflate.findViewById(ViewIds.source_text);
            final TextView textView4 = (TextView)inflate.findViewById(ViewIds.translated_text);
            final ImageButton imageButton = (ImageButton)inflate.findViewById(ViewIds.copy_translation_button);
            final ImageButton imageButton2 = (ImageButton)inflate.findViewById(ViewIds.copy_source_button);
            // The copy buttons read their TextViews when clicked, so they copy the texts set
            // below.
            imageButton.setOnClickListener(new CopyButtonListener(this, textView4));
            imageButton2.setOnClickListener(new CopyTextListener(this, textView3));
            inflate.setOnClickListener(onClickListener);
            // Both language names are given in the app's current language, currentKey.
            textView.setText(Translator.getLanguageName(this.owner.owner.host.currentKey, this.owner.sourceLang));
            textView2.setText(Translator.getLanguageName(this.owner.owner.host.currentKey, this.owner.targetLang));
            textView3.setText(this.owner.text);
            textView4.setText(translate);
            final ViewAnimation viewAnimation = new ViewAnimation(inflate, this.owner.owner.host.inAnimation);
            this.owner.owner.host.ui.showScreen(viewAnimation);
            // Non-async: the simulated click speaks the translation, and UtteranceListener later
            // calls start on the callback. Async: stop is called at once, and nothing is spoken
            // unless the user taps.
            if (!this.async) {
                onClickListener.onClick(null);
            }
            else if (this.callback != null) {
                this.callback.stop();
            }
        }
        catch (Throwable t) {
            this.owner.owner.host.reportError(t, this.request);
            System.out.print(t);
        }
    }
}
