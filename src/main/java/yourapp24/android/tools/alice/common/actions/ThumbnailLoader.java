/*
 * Fetches each video thumbnail off the UI thread and posts it to its row through ThumbnailSetter.
 */
package yourapp24.android.tools.alice.common.actions;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import yourapp24.android.system.image.ImageLoader;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.geo.VideoItem;

final class ThumbnailLoader extends AsyncTask {

	final ListSelectionHandler selection;

	ArrayList items;

	LinearLayout container;

	public ThumbnailLoader(final ListSelectionHandler selectionParam, final ArrayList itemsParam, final LinearLayout containerParam) {
		selection = selectionParam;
		items = itemsParam;
		container = containerParam;
	}

	private String loadThumbnails() {

		// The container holds a row, then a page block, for each video, so child i pairs with item
		// i / 2; for example, child 4 is the third video's row. Odd children are page blocks,
		// which either lack a thumbnail view or fail and are caught.
		for (int i = 0; i < items.size() * 2; i++) {

			try {

				final View v = ((LinearLayout) container.getChildAt(i)).findViewById(ViewIds.videoThumbnail);

				if(v != null) {
					final ImageView iv = (ImageView) v;
					final Bitmap b = ImageLoader.fetchBitmap(((VideoItem) items.get(i / 2)).thumbnailUrl);
					selection.host.activity.runOnUiThread(new ThumbnailSetter(this, b, iv));
				}
			} catch (final Throwable error) {
				error.printStackTrace();
			}
		}
		
		return(null);
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		return(loadThumbnails());
	}
}
