/*
 * Static helpers that produce bitmaps: a downscaled capture of a window's view tree, and network
 * images decoded with BitmapFactory through three separate HTTP paths. BitmapLoadTask runs
 * fetchBitmapAndroid on its worker thread, and that method returns null instead of throwing. The
 * public fetch methods let IO errors reach the caller.
 */
package yourapp24.android.system.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.AndroidHttpClient;
import android.view.View;
import android.view.Window;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import yourapp24.util.BaseHelper;

public final class ImageLoader
  extends BaseHelper
{
  public static Bitmap captureScreen(Window window) {
    View rootView = window.getDecorView().getRootView();
    rootView.setDrawingCacheEnabled(true);
    Bitmap screenshot = rootView.getDrawingCache();
    // One scale factor fits both sides within 600 pixels and keeps the aspect ratio. For example,
    // a 1080x1920 capture uses min(0.556, 0.3125) = 0.3125, giving 338x600. Smaller captures are
    // enlarged by the same rule, and a missing drawing cache yields null.
    return (screenshot == null) ? null :
      Bitmap.createScaledBitmap(screenshot,
        (int)Math.round(screenshot.getWidth() * Math.min(600.0D / screenshot.getWidth(), 600.0D / screenshot.getHeight())),
        (int)Math.round(screenshot.getHeight() * Math.min(600.0D / screenshot.getWidth(), 600.0D / screenshot.getHeight())),
        true);
  }

  public static Bitmap fetchBitmap(String url) throws IOException {
    DefaultHttpClient httpClient = new DefaultHttpClient();
    try {
      HttpGet request = new HttpGet(url);

      HttpResponse response = httpClient.execute(request);
      HttpEntity entity = response.getEntity();

      InputStream inputStream = entity.getContent();
      try {
        // decodeStream returns null for data it cannot decode, so the caller can get null without
        // an exception.
        return BitmapFactory.decodeStream(inputStream);
      } finally {
        inputStream.close();
      }
    } finally {
      // The outer finally shuts down the connection manager whether the request or the decoding
      // succeeds or throws.
      httpClient.getConnectionManager().shutdown();
    }
  }

  public static Drawable loadDrawable(Context context, String url) throws IOException {
    Bitmap bitmap;
    Drawable d;
    BitmapFactory.Options opt = new BitmapFactory.Options();

    InputStream is = (new URL(url)).openStream();
    bitmap = BitmapFactory.decodeStream(is, null, opt);
    is.close();

    BitmapFactory.Options opt1 = new BitmapFactory.Options();
    opt1.inScreenDensity = 2;
    opt1.inMutable = true;

    d = new BitmapDrawable(context.getResources(), bitmap);

    is.close();
    return d;
  }

  static Bitmap fetchBitmapAndroid(String url) {
    Bitmap bitmap = null;

    AndroidHttpClient client = AndroidHttpClient.newInstance("Android");
    HttpGet getRequest = new HttpGet(url);

    try {
      HttpResponse response = client.execute(getRequest);
      int statusCode = response.getStatusLine().getStatusCode();
      // Any status other than 200 returns null before the body is read, and the finally block
      // still closes the client.
      if (statusCode != 200) {
        return null;
      }

      HttpEntity entity = response.getEntity();
      if (entity != null) {
        InputStream inputStream = null;
        try {
          inputStream = entity.getContent();

          bitmap = BitmapFactory.decodeStream(inputStream);
        } finally {
          if (inputStream != null) {
            inputStream.close();
          }
          // The entity is consumed after its stream is closed, which releases the response body.
          entity.consumeContent();
        }
      }
    } catch (Exception e) {

      // Any failure aborts the request and yields null.
      getRequest.abort();
      bitmap = null;
    } finally {
      if (client != null) {
        client.close();
      }
    }

    return bitmap;
  }
}
