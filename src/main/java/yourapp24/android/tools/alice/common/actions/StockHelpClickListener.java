/*
 * When the card's help label is tapped, shows the stock help as a message. The title, body and the
 * platform's OK label for the button are all read from the activity's resources.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.android.tools.alice.common.StringIds2;

final class StockHelpClickListener implements View.OnClickListener {
    final StockQuoteCommand owner;

    StockHelpClickListener(StockQuoteCommand owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.host.showMessage(this.owner.host.activity.getResources().getString(StringIds2.stockHelpTitle), 
                this.owner.host.activity.getResources().getString(StringIds2.stockHelpText), 
                this.owner.host.activity.getResources().getString(android.R.string.ok));
    }
}
