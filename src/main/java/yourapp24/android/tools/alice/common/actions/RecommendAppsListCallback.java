/*
 * Renders the apps passed to onAppsUnlocked. It inflates the recommend_apps layout and adds one
 * row per HelpItem with title, description, icon and a shared click listener, with pager page
 * layouts in between. It then shows an answer resolved from the request input and displays the
 * screen with an animation. A null or empty list shows a no-recommended-apps message instead. The
 * container and item count are stored on the owning RecommendAppsAction.
 */
package yourapp24.android.tools.alice.common.actions;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.system.image.ImageLoader;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.input.Pager;
import yourapp24.android.tools.alice.common.help.HelpItem;

final class RecommendAppsListCallback implements UnlockAppsCallback {
	final RecommendAppsAction owner;

	RecommendAppsListCallback(RecommendAppsAction _owner) {
		owner = _owner;
	}

	@Override
	public void onAppsUnlocked(ArrayList apps) {
		if (apps != null && apps.size() > 0) {

			LinearLayout.LayoutParams horizontalLine = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 1);

			horizontalLine.setMargins(10, 10, 10, 10);

			LinearLayout containerTemp = (LinearLayout) owner.host.activity
					.getLayoutInflater().inflate(
							LayoutIds.recommend_apps, null);

			// Rows go into this inner container, while containerTemp, the inflated root, is the
			// view finally shown.
			owner.container = (LinearLayout) containerTemp
					.findViewById(ViewIds.recommend_apps_container);

			owner.container.setPadding(10, 10, 10, 10);

			owner.itemCount = apps.size();

			Pager pager = new Pager(owner.host.activity, owner.itemCount);

			for (int i = 0; i < owner.itemCount; i++) {

				RelativeLayout item = (RelativeLayout) owner.host.activity
						.getLayoutInflater().inflate(
								LayoutIds.recommend_app_item, owner.container, false);

				TextView name = (TextView) item.findViewById(ViewIds.app_title);
				TextView description = (TextView) item
						.findViewById(ViewIds.app_description);
				ImageView image = (ImageView) item
						.findViewById(ViewIds.app_icon);
				Button btnMore = (Button) item
						.findViewById(ViewIds.app_more_button);

				name.setText(Html.fromHtml(((HelpItem)apps.get(i)).name));
				
				// The summary is used when currentKey is "de" and the summary is non-empty;
				// otherwise the subtitle is used.
				if (owner.host.currentKey.equals("de") && ((HelpItem)apps.get(i)).summary != null && !((HelpItem)apps.get(i)).summary.equals(""))
					description.setText(Html.fromHtml(((HelpItem)apps.get(i)).summary));
				else
					description.setText(Html.fromHtml(((HelpItem)apps.get(i)).subtitle));

				// A failed icon load leaves the icon unset, and the row is still added.
				try {
					Drawable d = ImageLoader.loadDrawable(owner.host.activity, ((HelpItem)apps.get(i)).note);

					// setBackground exists only from API 16, so older devices use
					// setBackgroundDrawable.
					if (Build.VERSION.SDK_INT < 16)
						image.setBackgroundDrawable(d);
					else
						image.setBackground(d);
				} catch (Throwable err) {
				}

				HelpItem helpItem = (HelpItem) apps.get(i);

				String link = ((HelpItem)apps.get(i)).link;

				RecommendAppClickListener moreListener = new RecommendAppClickListener(owner, helpItem, link);

				item.setOnClickListener(moreListener);
				btnMore.setOnClickListener(moreListener);

				owner.container.addView(item);
				// Each row is followed by a pager page layout; for example, two apps give row,
				// page, row, page, then the pager button.
				owner.container.addView(pager.createPageLayout());
			}

			owner.container.addView(pager.createButton());

			// The pager gets the container only after all children are added, then updates page
			// visibility.
			pager.layout = owner.container;
			pager.updatePageVisibility();

			String answer = owner.host.resolveString(owner.request.input, null);
			owner.showMessage(answer, null, owner.callback);
			
			owner.host.ui.showScreen(new ViewAnimation(containerTemp, owner.host.inAnimation));
		} else {
			String msg = owner.host.resources.randomResourceString(StringIds.no_recommended_apps);
			owner.showMessage(msg, msg, owner.callback);
		}
	}
}
