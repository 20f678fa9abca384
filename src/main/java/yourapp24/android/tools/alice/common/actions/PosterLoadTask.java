/*
 * Loads poster images in the background for a list built by FilmListBinder and hands each bitmap
 * to the UI thread through ListPosterSetter. doInBackground walks the container's children and
 * always returns null.
 */
package yourapp24.android.tools.alice.common.actions;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;

import yourapp24.android.system.image.ImageLoader;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.remote.MovieApi;

public final class PosterLoadTask extends AsyncTask {
	LinearLayout container;
	final FilmAction host;
	String[] titles;

	public PosterLoadTask(FilmAction action, String[] paths,
			LinearLayout layout) {
		this.host = action;
		titles = paths;
		container = layout;
	}

	private String loadPosters() {
		String url = MovieApi.smallPosterUrl;

		// every list entry is followed by a separator view, hence two children per poster
		for (int i = 0; i < titles.length * 2; i++) {
			try {
				LinearLayout child = (LinearLayout) container.getChildAt(i);
				ImageView imageView = (ImageView) child
						.findViewById(ViewIds.itemPoster);
				// Children without a poster view give null here and are skipped; child i uses path
				// i / 2, so children 4 and 5 both map to path 2.
				if (imageView != null) {
					Bitmap bitmap = ImageLoader.fetchBitmap(url + titles[i / 2]);
					host.host.activity.runOnUiThread(new ListPosterSetter(this, bitmap,
							imageView));
				}
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadPosters();
	}
}
