/*
 * Shows one image loaded from a URL, taken either from a single "url" extra or from a serializable
 * list of MediaItem entries that the next and previous buttons step through. Loading runs in
 * LoadImageTask, which writes mBitmap and calls showBitmap or showMessage back on this activity.
 * Visibility and text changes are posted to the UI thread, so those calls may come from the
 * worker. The options menu saves the current image under the configured images folder, or saves it
 * and then shares the saved file.
 */
package yourapp24.android.system.mediaplayer.images;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import yourapp24.android.system.CommonActivity;
import yourapp24.android.system.Preferences;
import yourapp24.android.system.mediaplayer.MediaItem;
import yourapp24.resources.LayoutIds;
import yourapp24.resources.ResourceIds;
import yourapp24.resources.StringResources;
import yourapp24.resources.ViewIds;
import yourapp24.util.format.MathUtil;

public class ImageActivity extends CommonActivity {

	/**
	 * Last decoded image; LoadImageTask clears and sets it, and a configuration change redraws it.
	 */
	Bitmap mBitmap;
	TextView mMessage;
	ImageViewTouch mImage;
	String imageUrl;

	/**
	 * MediaItem list from the "images" extra; it stays null in single-URL mode, which turns next
	 * and previous into no-ops.
	 */
	ArrayList images = null;
	/**
	 * Index into images of the shown item; it stays -1 until a list is given.
	 */
	int curImage = -1;

	/**
	 * Copies the URL content to destination in 2048-byte chunks until read returns -1; the input
	 * stream is closed even when writing throws, and the parent folder must already exist for the
	 * output stream to open.
	 */
	public static void downloadFile(String fileUrl, String destination) throws IOException {

		URL url = new URL(fileUrl);
		InputStream is = (InputStream) url.getContent();
		try {
			File destFile = new File(destination);
			FileOutputStream fos = new FileOutputStream(destFile);
			byte[] buffer = new byte[2048];
			int len1 = 0;

			do {
				len1 = is.read(buffer);
				if (len1 != -1) {
					fos.write(buffer, 0, len1);
				}
			} while (len1 != -1);
			fos.close();
		} finally {
			is.close();
		}
	}

	/**
	 * Any error here is printed and nothing is loaded, including a null string when the intent
	 * carried neither extra.
	 */
	private void loadImage(String image_uri2) {
		try {
			URL image_uri = new URL(image_uri2);
			LoadImageTask task = new LoadImageTask(this, image_uri);
			task.execute();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Builds the target from the images_path preference and the last segment of the URL's file
	 * part, so a URL whose file part is /pics/a.jpg gives <images_path>/a.jpg; it then downloads
	 * over that file and returns the path.
	 */
	private String saveImage(String imageUrl2) throws IOException {
		URL u = new URL(imageUrl2);
		String name = u.getFile();
		File f = new File(name);
		String destination = Preferences.getString("images_path", getString(StringResources.defaultImagesPath)) + "/" +
				f.getName();
		new File(destination).createNewFile();
		downloadFile(imageUrl2, destination);
		return destination;
	}

	/**
	 * Visibility changes are posted, but setImageBitmap runs directly, so this must be called on
	 * the UI thread, as onPostExecute does.
	 */
	public final void showBitmap(Bitmap bitmap2) {
		setViewVisibility(this.mImage, View.VISIBLE);
		setViewVisibility(this.mMessage, View.GONE);
		this.mImage.setImageBitmap(bitmap2);
	}

	/**
	 * Every step here is posted with runOnUiThread, so LoadImageTask can call this from its worker
	 * thread when loading fails.
	 */
	public final void showMessage(String text2) {
		setViewVisibility(this.mImage, View.GONE);
		setViewVisibility(this.mMessage, View.VISIBLE);
		runOnUiThread(new TextRunnable(this, text2));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-applies the stored bitmap after a configuration change that the activity handles
		// itself.
		showBitmap(this.mBitmap);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.imageViewer);

		this.mMessage = (TextView) findViewById(ViewIds.messageText);
		this.mImage = (ImageViewTouch) findViewById(ViewIds.imageView);

		// Gives Preferences a context if none was set, so the Preferences lookups in this activity
		// have one.
		if (Preferences.context == null)
			Preferences.context = this;

		// A "url" extra wins over "images" when both are present.
		if (getIntent().hasExtra("url")) {
			imageUrl = getIntent().getStringExtra("url");
		} else if (getIntent().hasExtra("images")) {
			images = (ArrayList) getIntent().getSerializableExtra("images");
			// Navigation buttons appear only for two or more images.
			if (images.size() > 1) {
				RelativeLayout lo = (RelativeLayout) findViewById(ViewIds.navigationLayout);
				lo.setVisibility(View.VISIBLE);
			}

			// The first image shown is at an index drawn by MathUtil.randomInt from the list size,
			// not always the first item.
			curImage = MathUtil.randomInt(images.size());

			MediaItem m = (MediaItem) images.get(curImage);
			imageUrl = m.path;

		}

		loadImage(imageUrl);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(ResourceIds.imageViewerMenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.mImage != null) {
			ImageViewTouch imageView = this.mImage;
			showView(imageView);
		}
	}

	/**
	 * Advances with wrap-around: with 3 images, index 2 goes to 0.
	 */
	public void onNext(View v) {
		if (images != null) {
			curImage++;
			if (curImage >= images.size()) {
				curImage = 0;
			}

			MediaItem m = (MediaItem) images.get(curImage);
			imageUrl = m.path;
			loadImage(imageUrl);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		String message = "";
		Toast t;
		boolean result = true;
		// Save runs the whole download inside this call, then toasts the saved path or an error
		// text.
		if (item.getItemId() == ViewIds.saveItem) {
			try {
				String destination = saveImage(imageUrl);

				message = String.format(getString(StringResources.imageSaved), destination);
			} catch (Exception e) {
				e.printStackTrace();
				message = getString(StringResources.imageSaveError);
			}

			t = Toast.makeText(this, message, Toast.LENGTH_SHORT);
			t.show();
		} else if (item.getItemId() == ViewIds.shareItem) {
			try {
				// Sharing saves a local copy first, so the shared stream is a file URI rather than
				// the remote URL.
				String destination = saveImage(imageUrl);

				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				Uri screenshotUri = Uri.fromFile(new File(destination));

				sharingIntent.setType("image/*");
				sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
				startActivity(sharingIntent);
			} catch (Throwable t2) {
				t = Toast.makeText(this, getString(StringResources.imageSaveError), Toast.LENGTH_SHORT);
				t.show();
			}
		} else {
			// Other items go to the superclass; save and share always report the item as handled.
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	/**
	 * Steps back with wrap-around: index 0 goes to size - 1, which is 2 for 3 images.
	 */
	public void onPrev(View v) {
		if (images != null) {
			curImage--;
			if (curImage < 0) {
				curImage = images.size() - 1;
			}

			MediaItem m = (MediaItem) images.get(curImage);
			imageUrl = m.path;
			loadImage(imageUrl);
		}
	}

	/**
	 * Overload that takes a View, so a layout click attribute can open the menu.
	 */
	public void openOptionsMenu(View v) {
		openOptionsMenu();
	}

	/**
	 * Posts the change to the UI thread, so callers on worker threads never touch views directly.
	 */
	private void setViewVisibility(View view, int visibility) {
		runOnUiThread(new VisibilityRunnable(this, view, visibility));
	}

}
