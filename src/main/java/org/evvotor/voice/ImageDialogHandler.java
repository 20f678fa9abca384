/*
 * Runs on the main looper and drives ImageDialog's UI through message codes: -1 opens a
 * non-cancelable progress dialog, 0 builds the image layout and shows the dialog, and any other
 * value reports a download failure and closes the dialog. Both 0 and the failure path dismiss
 * progressDialog, so -1 must be handled first.
 */
package org.evvotor.voice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

final class ImageDialogHandler extends Handler {
	
	final ImageDialog owner;
	private final Context context;
	
	ImageDialogHandler(final ImageDialog owner, Looper looper, Context context){
		super(looper);
		this.owner = owner;
		this.context = context;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			owner.progressDialog.dismiss();
			owner.dismissButton.setText("Dismiss");

			owner.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			Display mDisplay = 
					((WindowManager) owner.getContext().getSystemService(
							Context.WINDOW_SERVICE)).getDefaultDisplay();

			// The image is capped by the display size, keeping 100 pixels of height free for the
			// button; e.g. maxHeight 2000 on an 800-pixel-high display gives 700.
			owner.imageView.setLayoutParams(new LinearLayout.LayoutParams(Math.min(owner.maxWidth, mDisplay.getWidth()), 
					Math.min(owner.maxHeight,  mDisplay.getHeight() - 100)));

			LinearLayout l = new LinearLayout(context);
			l.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			l.setGravity(Gravity.CENTER_HORIZONTAL);
			l.setOrientation(LinearLayout.VERTICAL);
			l.setPadding(10, 10, 10, 10);

			ScrollView s  = new ScrollView(context);
			s.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			l.addView(owner.imageView);
			l.addView(owner.dismissButton);
			
			owner.setTitle("Cali");
			s.addView(l);
			owner.setContentView(s);

			// Listeners are attached only after a successful load: the button closes the dialog,
			// and tapping the image opens linkUrl.
			owner.dismissButton.setOnClickListener(new DismissListener(owner));
			owner.imageView.setOnClickListener(new OpenUrlListener(owner));
			owner.show();
		} else if (msg.what == -1){
			owner.progressDialog = ProgressDialog.show(context, null,
			"Please wait... ");
			owner.progressDialog.setCancelable(false);
		} else {
			owner.progressDialog.dismiss();
			(Toast.makeText(owner.getContext(), "Could not download image",
					Toast.LENGTH_LONG)).show();
			owner.dismiss();
		}
	}
	
	

}
