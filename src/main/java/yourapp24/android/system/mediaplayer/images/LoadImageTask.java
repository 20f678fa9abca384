/*
 * Downloads and decodes the image at a URL on a worker thread, stores it in the activity's mBitmap
 * and displays it when done. A load error shows a message instead. Running out of memory while
 * decoding saves the file and opens it in an external viewer, then closes the activity.
 */
package yourapp24.android.system.mediaplayer.images;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import yourapp24.android.system.Preferences;
import yourapp24.resources.StringResources;

public final class LoadImageTask extends AsyncTask {
	final ImageActivity activity;

	URL url = null;

	/**
	 * Clears the activity's bitmap at once, so mBitmap stays null until this load succeeds.
	 */
	public LoadImageTask(ImageActivity activity, URL url) {
		this.activity = activity;
		activity.mBitmap = null;
		this.url = url;
	}

	private Bitmap loadBitmap() {
		try {
			// Recycles any bitmap set after construction so its memory is freed before the next
			// decode.
			if (activity.mBitmap != null) {
				activity.mBitmap.recycle();
			}
			final InputStream stream = this.url.openConnection().getInputStream();
			activity.mBitmap = BitmapFactory.decodeStream(stream);
		} catch (IOException e) {
			activity.mBitmap = null;
			activity.showMessage(activity.getResources().getString(StringResources.imageLoadError));
		} catch (OutOfMemoryError e) {
			try {
				// show image in external app

				URL u = this.url;
				String name = u.getFile();
				File f = new File(name);
				String destination = Preferences.getString("images_path", activity.getString(StringResources.defaultImagesPath))
						+ "/" + f.getName();
				new File(destination).createNewFile();
				ImageActivity.downloadFile(activity.imageUrl, destination);

				Uri screenshotUri = Uri.fromFile(new File(destination));
				final Intent intent = new Intent(Intent.ACTION_VIEW);

				intent.setDataAndType(screenshotUri, "image/*");
				activity.startActivity(intent);
				activity.finish();

			} catch (IOException e2) {
				activity.mBitmap = null;
				activity.showMessage(activity.getResources().getString(StringResources.imageLoadError));
			}
		}

		// Null after any failure, so onPostExecute shows nothing and the error message stays
		// visible.
		return activity.mBitmap;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return loadBitmap();
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (activity.mBitmap != null)
			activity.showBitmap(activity.mBitmap);
	}
}
