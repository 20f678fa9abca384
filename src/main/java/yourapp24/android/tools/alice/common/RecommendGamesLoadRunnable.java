/*
 * Shows the first entry of the recommend_games_status string array in the activity's status view
 * and makes that view visible.
 */
package yourapp24.android.tools.alice.common;

import android.view.View;

final class RecommendGamesLoadRunnable implements Runnable {
    final RecommendGamesActivity activity;

    RecommendGamesLoadRunnable(RecommendGamesActivity recommendGamesActivity) {
        this.activity = recommendGamesActivity;
    }

    @Override
    public final void run() {
        String[] waiting = this.activity.getResources().getStringArray(StringIds.recommend_games_status);
        this.activity.statusView.setText(waiting[0]);
        this.activity.statusView.setVisibility(View.VISIBLE);
    }
}
