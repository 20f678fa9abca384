/*
 * Handles a request according to its %TYPE% field. "numbers" fetches a result and shows it through
 * NumbersDialogInitializer, and if the fetch returns null a random unavailable phrase is spoken
 * instead. "generate" shows freshly generated numbers through GeneratedNumbersInitializer. Any
 * other type, or none, does nothing yet still returns true.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.PhraseIds;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.remote.LottoResult;
import yourapp24.remote.LottoScraper;

public final class NumbersAction extends BaseAction {
    @Override
    public final boolean isLocal() {
        return true;
    }

    @Override
    public final boolean handle(AbstractService abstractService, MatchResult matchResult, boolean silentMode, Lifecycle lifecycle) {
        super.handle(abstractService, matchResult, silentMode, lifecycle);
        Variable variable = this.request.fields.findByName("%TYPE%");
        // type may be null, so both comparisons check for null before calling equals.
        String type = CommandXmlLoader.joinValues(variable);
        if (type != null && type.equals("numbers")) {
            // The fetch runs directly inside handle, and a null result counts as failure.
            LottoResult lottoResult = LottoScraper.fetchResult();
            if (lottoResult != null) {
                super.inflateLayout(LayoutIds.lottoResults, null, new NumbersDialogInitializer(this, lottoResult));
            } else {
                String message = this.host.resources.randomResourceString(PhraseIds.lottoUnavailable);
                // The same phrase is passed as both message arguments, and the incoming lifecycle
                // is handed on directly because no layout is shown.
                this.showMessage(message, message, lifecycle);
            }
        } else if (type != null && type.equals("generate")) {
            String[] numbers = LottoScraper.generateNumbers();
            super.inflateLayout(LayoutIds.lottoNumbers, null, new GeneratedNumbersInitializer(this, numbers));
        }
        return true;
    }
}
