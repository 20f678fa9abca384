/*
 * Fills the recommended-games screen from a list of help items, or shows a no-games status message
 * when the list is null or empty. For each game it inflates a row, sets the title and subtitle
 * from HTML, and has BitmapLoadTask load the icon from game.note. One GameItemClickListener is
 * attached to both the row and its install button. It adds views, so it must run on the UI thread.
 */
package yourapp24.android.tools.alice.common;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import yourapp24.android.system.image.BitmapLoadTask;
import yourapp24.android.tools.alice.common.help.HelpItem;
import yourapp24.android.tools.alice.common.storage.UnlockChecker;

final class GameListPopulator implements Runnable {
    final RecommendGamesActivity activity;
    /**
     * Untyped list whose elements are cast to HelpItem in run; any other element type throws
     * ClassCastException there.
     */
    private final ArrayList games;

    GameListPopulator(RecommendGamesActivity activity, ArrayList games) {
        this.activity = activity;
        this.games = games;
    }

    @Override
    public final void run() {
        if (this.games != null && this.games.size() > 0) {
            // Rows are appended to this layout and existing children are kept, so running twice
            // lists each game twice.
            LinearLayout gameList = (LinearLayout) this.activity.findViewById(ViewIds.gamesList);

            int index = 0;
            // The loop leaves only through the return once index reaches the list size.
            while (true) {
                if (index >= this.games.size()) {
                    return;
                }

                HelpItem game = (HelpItem) this.games.get(index);
                // Overwrites titleResName on the caller's own HelpItem objects on every pass.
                game.titleResName = "install via RecommendGamesActivity";
                RelativeLayout itemLayout = (RelativeLayout) this.activity.getLayoutInflater().inflate(LayoutIds.gameItem, gameList, false);
                TextView titleView = (TextView) itemLayout.findViewById(ViewIds.gameTitle);
                TextView subtitleView = (TextView) itemLayout.findViewById(ViewIds.gameSubtitle);
                ImageView iconView = (ImageView) itemLayout.findViewById(ViewIds.gameIcon);
                Button installButton = (Button) itemLayout.findViewById(ViewIds.installButton);
                // For a test package the install button shows the game's ratio with two decimals
                // in the default locale. For example, 0.5 becomes "0.50", or "0,50" in a German
                // locale.
                if (UnlockChecker.isTestPackage(this.activity.activity)) {
                    installButton.setText(String.format("%.2f", game.ratio));
                }

                String title = game.name;
                String subtitle = game.subtitle;
                // A null name or subtitle stays null and reaches setText as null.
                if (title != null) {
                    title = Html.fromHtml(game.name).toString();
                }

                if (subtitle != null) {
                    Html.fromHtml(game.subtitle).toString();
                    // German locale shows the summary text when one is present
                    if (this.activity.getResources().getString(StringIds2.language).equals("de") && game.summary != null && !game.summary.equals("")) {
                        subtitle = Html.fromHtml(game.summary).toString();
                    } else {
                        subtitle = Html.fromHtml(game.subtitle).toString();
                    }
                }

                titleView.setText(title);
                subtitleView.setText(subtitle);
                (new BitmapLoadTask(iconView)).execute(new String[]{game.note});
                // A single listener serves both views, so tapping either one saves and opens the
                // same game.
                GameItemClickListener listener = new GameItemClickListener(this, game);
                itemLayout.setOnClickListener(listener);
                installButton.setOnClickListener(listener);
                gameList.addView(itemLayout);
                ++index;
            }
        } else {
            // Only the first entry of noGamesMessages is shown; an empty array would throw here.
            String[] messages = this.activity.getResources().getStringArray(StringIds.noGamesMessages);
            this.activity.statusView.setText(messages[0]);
            this.activity.statusView.setVisibility(View.VISIBLE);
        }
    }
}
