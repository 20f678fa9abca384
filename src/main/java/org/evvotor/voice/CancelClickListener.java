/*
 * Cancel button handler: asks the recognizer proxy to cancel, ignoring ApiException so the dialog
 * still closes, then empties the dialog's views and dismisses it.
 */
package org.evvotor.voice;

import android.view.View;

import org.evvotor.SpeechRecognizerProxy;
import org.evvotor.beans.ApiException;

final class CancelClickListener implements View.OnClickListener {
	
	final ConfirmDialog dialog;
	
	CancelClickListener(ConfirmDialog dialog){
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		try {
			SpeechRecognizerProxy sp = SpeechRecognizerProxy.getInstance(dialog.context);
			sp.cancel();
		} catch (ApiException e){
		}
		dialog.clearViews();
		dialog.dismiss();
	}

}
