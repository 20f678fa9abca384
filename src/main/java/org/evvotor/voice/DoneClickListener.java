/*
 * Done button handler: asks the recognizer proxy to stop, swallowing ApiException; unlike cancel
 * it leaves the dialog open and its views in place.
 */
package org.evvotor.voice;

import android.view.View;

import org.evvotor.SpeechRecognizerProxy;
import org.evvotor.beans.ApiException;

final class DoneClickListener implements View.OnClickListener {
	
	final ConfirmDialog dialog;
	
	DoneClickListener(ConfirmDialog dialog){
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		try {
			SpeechRecognizerProxy sp = SpeechRecognizerProxy.getInstance(dialog.context);
			sp.stop();
		} catch (ApiException e){
		}
	}

}
