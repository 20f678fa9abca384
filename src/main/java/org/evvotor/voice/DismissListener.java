/*
 * Closes the given ImageDialog on click; its dismiss override also finishes any owner activity.
 */
package org.evvotor.voice;

import android.view.View;

final class DismissListener implements View.OnClickListener {
	
	final ImageDialog dialog;

	DismissListener(ImageDialog dialog){
		this.dialog = dialog;
	}
	
	public final void onClick(View view) {
		dialog.dismiss();
	}

}
