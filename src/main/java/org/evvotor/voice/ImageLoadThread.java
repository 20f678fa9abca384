/*
 * Background download for ImageDialog: fetches imageUrl over HTTP, decodes the body into a
 * Drawable set on the dialog's image view, and posts 0 to the handler on success. Any exception,
 * out-of-memory error or undecodable body falls through to message 1, the failure path.
 */
package org.evvotor.voice;

import android.graphics.drawable.Drawable;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class ImageLoadThread extends Thread {

	final ImageDialog dialog;

	ImageLoadThread(ImageDialog dialog){
		this.dialog = dialog;
	}
	
	public final void run() {
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet req = new HttpGet(dialog.imageUrl);
			HttpResponse resp = httpClient.execute(req);
			dialog.imageView.setImageDrawable(Drawable.createFromStream(
					resp.getEntity().getContent(), dialog.imageUrl));
			if (dialog.imageView.getDrawable() != null) {
				dialog.handler.sendEmptyMessage(0);
				return;
			}
		} catch (OutOfMemoryError e){

		} catch (Exception e) {

		}  
		dialog.handler.sendEmptyMessage(1);

	}

}
