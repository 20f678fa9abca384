/*
 * Downloads one bitmap off the UI thread and then shows it in an ImageView held only through a
 * weak reference, so a view that is discarded meanwhile can still be collected.
 */
package yourapp24.android.system.image;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class BitmapLoadTask
  extends AsyncTask<String, Void, Bitmap>
{
  private final WeakReference<ImageView> imageView;

  public BitmapLoadTask(ImageView imageView1) {
    this.imageView = new WeakReference<ImageView>(imageView1);
  }

  @Override
  protected final Bitmap doInBackground(String... params) {
    return ImageLoader.fetchBitmapAndroid(params[0]);
  }

  @Override
  protected final void onPostExecute(Bitmap bitmap) {
    // A cancelled task clears the view rather than showing the late result.
    Bitmap workingBitmap = isCancelled() ? null : bitmap;

    if (this.imageView != null) {
      ImageView imageView1 = this.imageView.get();
      if (imageView1 != null)
      {
        imageView1.setImageBitmap(workingBitmap);
      }
    }
  }
}
