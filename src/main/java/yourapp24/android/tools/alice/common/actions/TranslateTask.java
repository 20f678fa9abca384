/*
 * Gathers the three inputs for a translation over several dialog turns: source language, target
 * language and text. Then it runs TranslationDialog on a new thread. onResult merges the values
 * from each match into fields that only fill while empty, asks for whatever is still missing and
 * returns. The dialog then calls start, which listens for that variable and sends the answer back
 * into onResult through TranslateCallback. Cancel and stop both end with the outer callback's
 * stop, if there is one.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.input.ResultCallback;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.PatternValue;
import yourapp24.aiml.Variable;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.geo.Translator;

final class TranslateTask implements ResultCallback, Lifecycle {
    final DeferredActionHandler owner;
    private final boolean async;
    private final Lifecycle callback;
    private final MatchResult request;
    
    /**
     * Once set, the language codes are kept: later matches cannot overwrite them. text only
     * refills while it is null or empty.
     */
    String sourceLang;
    String targetLang;
    String text;
    String missingKey;
    
    TranslateTask(final DeferredActionHandler owner, final Lifecycle callback, final boolean async, final MatchResult request) {
        this.owner = owner;
        this.callback = callback;
        this.async = async;
        this.request = request;
        // missingKey names the variable that start listens for; onResult sets it before each
        // prompt.
        this.missingKey = null;
    }
    
    @Override
    public void onResult(final MatchResult request) {
        String value = CommandXmlLoader.joinValues(request.fields.findByName("%LANG_FROM%"));
        // Spoken language names become codes through Translator.getLanguageCode, and a value from
        // an earlier turn takes precedence.
        if (sourceLang == null && value != null) {
            this.sourceLang = Translator.getLanguageCode(value);
        }
        value = CommandXmlLoader.joinValues(request.fields.findByName("%LANG_TO%"));
        if (targetLang == null && value != null) {
            this.targetLang = Translator.getLanguageCode(value);
        }
        final Variable var = request.fields.findByName("%TEXT%");
        if ((this.text == null || this.text.equals("")) && var != null) {
            value = var.value;
            // If the variable has no plain value, the text of its first child pattern is used
            // instead.
            if (value == null && var.children != null) {
                value = ((PatternValue) var.children.get(0)).text;
            }
            if (value != null) {
                this.text = value;
            }
        }
        // The source language falls back to the app's current language, so the user is never asked
        // for it.
        if (this.sourceLang == null || this.sourceLang.equals("")) {
            this.sourceLang = this.owner.host.currentKey;
        }
        // The target language is asked for before the text; missingKey tells start which variable
        // to query next.
        if (this.targetLang == null || this.targetLang.equals("")) {
            this.missingKey = "%LANG_TO%";
            final String string = this.owner.host.resources.randomResourceString(StringIds.translate_ask_language);
            this.owner.host.ui.showDialog(string, string, this);
            return;
        }
        if (this.text == null || this.text.equals("")) {
            this.missingKey = "%TEXT%";
            final String string2 = this.owner.host.resources.randomResourceString(StringIds.translate_ask_text);
            // Speech input is switched to the source language so that the text is recognized in
            // that language. TranslateCallback switches it back.
            this.owner.host.getSpeechInput().setLanguage(this.sourceLang);
            this.owner.host.ui.showDialog(string2, string2, this);
            return;
        }
        // request is the original match from construction, not the latest answer, and it is what
        // errors are reported against.
        final TranslationDialog translationDialog = new TranslationDialog(this, this.async, this.callback, this.request);
        new Thread(translationDialog).start();
    }
    
    // Asks again for the value that is still missing.
    @Override
    public void start() {
        // This runs after the prompt from onResult, so missingKey already names the variable. The
        // task is both owner and delegate of the callback.
        this.owner.host.commandProcessor.listen(this.owner.host.getCurrentConfig().variables.findByName(this.missingKey), new TranslateCallback(this, this));
    }
    
    @Override
    public void onCancel() {
        // Cancel ends the whole action through the outer callback; a null callback is skipped.
        if (this.callback != null) {
            this.callback.stop();
        }
    }
    
    @Override
    public void stop() {
        this.onCancel();
    }
}
