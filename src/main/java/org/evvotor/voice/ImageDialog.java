/*
 * Dialog that downloads an image in the background, shows it and opens a link when the image is
 * tapped. The constructor wires a main-looper ImageDialogHandler and starts ImageLoadThread, which
 * reports back with 0 or 1.
 */
package org.evvotor.voice;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;

public final class ImageDialog extends Dialog{

    ProgressDialog progressDialog;
    Button dismissButton;
    private Thread loadThread;

    ImageView imageView;
    String imageUrl;
    int maxHeight;
    int maxWidth;

    Handler handler;
    String linkUrl;

    public ImageDialog(Context context, String imageUrlToDisplay, String imageLinkUrl, int imageMaxWidth,
			int imageMaxHeight) {
    	super(context, android.R.style.Theme_NoTitleBar);
    	dismissButton = new Button(context);
    	imageView = new ImageView(context);
    	imageUrl = imageUrlToDisplay;
    	maxHeight = imageMaxHeight;
    	maxWidth = imageMaxWidth;
    	linkUrl = imageLinkUrl;
    	handler = new ImageDialogHandler(this, context.getMainLooper(), context);
		loadThread = new ImageLoadThread(this); 
		// Posting -1 before starting the thread puts it first in the queue, so progressDialog
		// exists before a result message dismisses it.
		handler.sendEmptyMessage(-1);
		loadThread.start();
    	
    }
    
    @Override
    public final void dismiss(){
    	if (getOwnerActivity() != null){
    		getOwnerActivity().finish();
    	}
    	super.dismiss();
    }

}
