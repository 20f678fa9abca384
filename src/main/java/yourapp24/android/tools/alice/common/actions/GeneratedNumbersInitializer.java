/*
 * Fills a freshly inflated layout with generated numbers and shows it with the host's
 * in-animation. It then speaks a random phrase from the lottoGenerated set, passing the action's
 * callback on as the lifecycle.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.TextView;

import yourapp24.android.tools.alice.common.PhraseIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.animation.ViewAnimation;

final class GeneratedNumbersInitializer implements ViewCallback {
    final NumbersAction owner;
    private final String[] numbers;

    GeneratedNumbersInitializer(NumbersAction owner, String[] numbers) {
        this.owner = owner;
        this.numbers = numbers;
    }

    @Override
    public final void onViewReady(View view) {
        // The six view ids are filled in order, with numbers[i] going to the i-th view: numbers[0]
        // lands in lottoNumber1 and numbers[5] in lottoNumber6. The array therefore needs at least
        // six entries, and any extras are ignored.
        int[] viewIds = new int[]{ViewIds.lottoNumber1, ViewIds.lottoNumber2, ViewIds.lottoNumber3, ViewIds.lottoNumber4, ViewIds.lottoNumber5, ViewIds.lottoNumber6};
        int count = viewIds.length;
        for (int i = 0; i < count; i++) {
            ((TextView)view.findViewById(viewIds[i])).setText(this.numbers[i]);
        }
        ViewAnimation viewAnimation = new ViewAnimation(view, this.owner.host.inAnimation);
        this.owner.host.ui.showScreen(viewAnimation);
        String message = this.owner.host.resources.randomResourceString(PhraseIds.lottoGenerated);
        this.owner.showMessage(message, null, this.owner.callback);
    }
}
