/*
 * Button handler installed by showCancelMode: releases the recognizer proxy, ignoring
 * ApiException, then empties and dismisses the dialog, which also finishes the host activity.
 */
package org.evvotor.voice;

import android.view.View;

import org.evvotor.SpeechRecognizerProxy;
import org.evvotor.beans.ApiException;

final class RetryClickListener implements View.OnClickListener {
	
	final ConfirmDialog dialog;
	
	RetryClickListener(ConfirmDialog dialog){
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		try {
			SpeechRecognizerProxy sp = SpeechRecognizerProxy.getInstance(dialog.context);
			sp.release();
		} catch (ApiException e){
		}
		dialog.clearViews();
		dialog.dismiss();
	} 

}
