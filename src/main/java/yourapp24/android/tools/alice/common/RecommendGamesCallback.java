/*
 * Receives the unlocked game list, closes the activity's progress dialog if present, stores the
 * list on the activity and hands it to updateGameList for display.
 */
package yourapp24.android.tools.alice.common;

import java.util.ArrayList;

import yourapp24.android.tools.alice.common.actions.UnlockAppsCallback;

final class RecommendGamesCallback implements UnlockAppsCallback {
    final RecommendGamesActivity activity;

    RecommendGamesCallback(RecommendGamesActivity recommendGamesActivity) {
        this.activity = recommendGamesActivity;
    }

    @Override
    public final void onAppsUnlocked(ArrayList games) {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        this.activity.games = games;
        this.activity.updateGameList(games);
    }
}
