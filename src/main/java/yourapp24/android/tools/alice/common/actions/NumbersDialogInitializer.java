/*
 * Fills the results layout from a LottoResult. The six numbers go to the numbered views in order,
 * and drawDate, super6, spiel77 and superNumber go to their own text views. The view is then shown
 * with the host's in-animation, and a random lottoResults phrase is spoken with the action's
 * callback.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.TextView;

import yourapp24.android.tools.alice.common.PhraseIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.remote.LottoResult;

final class NumbersDialogInitializer implements ViewCallback {
    final NumbersAction owner;
    private final LottoResult lottoResult;

    NumbersDialogInitializer(NumbersAction owner, LottoResult lottoResult) {
        this.owner = owner;
        this.lottoResult = lottoResult;
    }

    @Override
    public final void onViewReady(View view) {
        // lottoResult.numbers needs at least six entries, mapped in order: numbers[0] goes to
        // lottoNumber1 and numbers[5] to lottoNumber6.
        int[] viewIds = new int[]{ViewIds.lottoNumber1, ViewIds.lottoNumber2, ViewIds.lottoNumber3, ViewIds.lottoNumber4, ViewIds.lottoNumber5, ViewIds.lottoNumber6};
        int count = viewIds.length;
        for (int i = 0; i < count; i++) {
            ((TextView)view.findViewById(viewIds[i])).setText(this.lottoResult.numbers[i]);
        }
        ((TextView)view.findViewById(ViewIds.lottoDate)).setText(this.lottoResult.drawDate);
        ((TextView)view.findViewById(ViewIds.lottoSuper6)).setText(this.lottoResult.super6);
        ((TextView)view.findViewById(ViewIds.lottoSpiel77)).setText(this.lottoResult.spiel77);
        ((TextView)view.findViewById(ViewIds.lottoSuperNumber)).setText(this.lottoResult.superNumber);
        ViewAnimation viewAnimation = new ViewAnimation(view, this.owner.host.inAnimation);
        // The filled screen is shown before the message is spoken.
        this.owner.host.ui.showScreen(viewAnimation);
        String message = this.owner.host.resources.randomResourceString(PhraseIds.lottoResults);
        this.owner.showMessage(message, null, this.owner.callback);
    }
}
