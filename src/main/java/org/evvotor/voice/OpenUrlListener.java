/*
 * Image tap handler: closes the dialog, then starts an ACTION_VIEW intent for its linkUrl using
 * the dialog's context.
 */
package org.evvotor.voice;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenUrlListener implements View.OnClickListener {
	
	final ImageDialog dialog;
	
	OpenUrlListener(ImageDialog dialog){
		this.dialog = dialog;
	}
	
	public final void onClick(View view) {
		dialog.dismiss();
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(dialog.linkUrl));
		dialog.getContext().startActivity(i);
	}

}
