/*
 * Click handler for one recommended-game row. It saves the game through the activity's data
 * manager, then opens the game's link inside the app with the advertising ID appended.
 */
package yourapp24.android.tools.alice.common;

import android.view.View;

import yourapp24.android.system.IntentLauncher;
import yourapp24.android.tools.alice.common.help.HelpItem;

final class GameItemClickListener implements View.OnClickListener {
    final GameListPopulator populator;
    private final HelpItem game;

    GameItemClickListener(GameListPopulator populator, HelpItem game) {
        this.populator = populator;
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        // If saving throws, the link is not opened. All failures are swallowed, so a failed click
        // shows nothing.
        try {
            this.populator.activity.dataManager.saveApp(this.game);
            IntentLauncher.openUrlInApp(this.populator.activity.appendAdvertisingId(this.game.link), this.populator.activity.activity, this.populator.activity.activity, null);
        } catch (Throwable e) {
            ;
        }

    }
}
