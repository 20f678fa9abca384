/*
 * Builds and shows the video result screen on the UI thread from a search's item list. Each video
 * becomes a clickable row followed by a pager page block, and a pager button closes the list; the
 * pager then hides rows outside the current page. When auto-select or silent mode is on, the first
 * row is clicked at once, otherwise a found message plays. Thumbnails are fetched afterwards by a
 * background loader that relies on this row-then-block child order.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.input.Pager;
import yourapp24.geo.VideoItem;

final class ListBuilder implements Runnable {

	final ListSelectionHandler selection;

	private final ArrayList items;

	ListBuilder(final ListSelectionHandler selectionParam, final ArrayList<VideoItem> itemsParam) {
		selection = selectionParam;
		items = itemsParam;
	}

	// Create view in UI thread

	@Override
	public final void run() {

		// Inflate inner layout

		selection.rootLayout = (LinearLayout) selection.host.activity.getLayoutInflater().inflate(LayoutIds.resultList, null);
		// The handler keeps both layouts, so later steps and the thumbnail loader work on the same
		// container.
		selection.itemContainer = (LinearLayout) selection.rootLayout.findViewById(ViewIds.listContainer);

		// Set padding of list element

		selection.itemContainer.setPadding(10, 10, 10, 10);

		selection.itemCount = items.size();

		if(selection.itemCount != 0) {

			// Add response to list

			final Pager pager = new Pager(selection.host.activity, selection.itemCount);

			for (int i = 0; i < selection.itemCount; i++) {

				LinearLayout l = (LinearLayout) selection.host.activity.getLayoutInflater().inflate(LayoutIds.videoItem, null);

				TextView tv = (TextView) l.findViewById(ViewIds.videoTitle);
				TextView av = (TextView) l.findViewById(ViewIds.videoDescription);

				// Apply title and source strings

				tv.setText(((VideoItem) items.get(i)).title);

				final String site = ((VideoItem) items.get(i)).description;

				// A missing or empty description hides the second text line instead of leaving a
				// blank gap.
				if(site != null && ! site.equals("")) {
					av.setText(site);
				} else {
					av.setVisibility(View.GONE);
				}

				final String videoId = ((VideoItem) items.get(i)).videoId;
				
				View.OnClickListener oc = new VideoClickListener(this, videoId);
				l.setOnClickListener(oc);

				selection.itemContainer.addView(l);
				
				// Add page block layout

				selection.itemContainer.addView(pager.createPageLayout());
			}

			// Open the first result right away when auto-selecting or in silent mode

			if(selection.autoSelect || selection.silent) {

				// Child 0 is always the first video row, because each row is added before its page
				// block.
				final View result = selection.itemContainer.getChildAt(0);

				result.performClick();
			} else {
				final String title = String.format(selection.host.resources.randomResourceString(StringIds.videosFound));
				// Only a display title is passed here, while the not-found case below sends the
				// same text as both title and speech.
				selection.showMessage(title, null, selection.callback);
			}

			// Add pager button

			selection.itemContainer.addView(pager.createButton());

			// Attach the layout to the pager and update page visibility

			pager.layout = selection.itemContainer;
			pager.updatePageVisibility();

			ViewAnimation ani = new ViewAnimation(selection.rootLayout, selection.host.inAnimation);
			selection.host.ui.showScreen(ani);

			// Load thumbnails in the background

			new ThumbnailLoader(selection, items, selection.itemContainer).execute(new String[0]);
		} else {
			// Nothing was found

			final String pattern = String.format(selection.host.resources.randomResourceString(StringIds.noVideosFound), selection.query);
			// Reached for an empty list; the query is inserted into the no-videos message.
			selection.showMessage(pattern, pattern, selection.callback);
		}
	}
}
