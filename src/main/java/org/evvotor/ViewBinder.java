/*
 * Ties the loading dialog to its activity: cancelling the dialog also closes the activity behind
 * it.
 */
package org.evvotor;

import android.content.DialogInterface;

/**
 * Listener of the loading dialog: when it is cancelled, its activity finishes.
 */
public final class ViewBinder implements DialogInterface.OnCancelListener {
	final iSpeechFramework activity;

	ViewBinder(iSpeechFramework activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
