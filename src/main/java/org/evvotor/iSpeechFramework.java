/*
 * Activity whose "type" intent extra picks what it shows. A value of -1 finishes at once, 0 shows
 * a SpeechDialogFragment, and any other value goes through showDialog. onCreateDialog then builds
 * an ImageDialog from the iu, cu, h and w extras (1), a LoadingAnimator bound with ViewBinder (2)
 * or a RecognizerDialog (3).
 */
package org.evvotor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import org.evvotor.voice.ImageDialog;
import org.evvotor.voice.LoadingAnimator;
import org.evvotor.voice.SpeechDialogFragment;

/**
 * 
 * This activity displays the recognizer dialog, a loading screen,
 * an ImageDialog or a RecognizerDialog, depending on the requested type.
 * 
 *
 */
public final class iSpeechFramework extends FragmentActivity
{
	Handler handler;

	/**
	 * onCreate handler.
	 */
	@Override
	protected final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The handler is created before any dialog, so dialogs built later can use it.
		handler = new ActivityHandler(this);

		//Get type of dialog requested.
		int type = getIntent().getExtras().getInt(
				"type");

		//No dialog type specified.
		if (type == -1)
		{
			finish();
		}
		
		else if (type == 0){
			FragmentManager fm = getSupportFragmentManager();
			SpeechDialogFragment dialogFragment = SpeechDialogFragment.getInstance();
			dialogFragment.show(fm, "fragment_recognizer_dialog");
		}
		
		else
			showDialog(type);
	}

	/**
	 * onCreateDialog handler.
	 */
	@Override
	protected final Dialog onCreateDialog(final int id)
	{
		Dialog returnDialog = null;

		// Ids other than 1, 2 and 3 leave returnDialog null, and no owner is set.
		switch (id)
		{

		case 1:
			Intent intent = getIntent();
			String imageUrl = intent.getExtras().getString(
					"iu");
			String linkUrl = intent.getExtras().getString(
					"cu");
			// A missing h or w extra reads as 0, the getInt default.
			int height = intent.getExtras().getInt(
					"h");
			int width = intent.getExtras().getInt(
					"w");

			// ImageDialog takes width before height, the reverse of the order they are read in.
			returnDialog = new ImageDialog(
					this, imageUrl, linkUrl, width, height);
			break;
		case 2:

			final LoadingAnimator loading = LoadingAnimator
					.create(this);

			loading.setListener(new ViewBinder(this));
			returnDialog = loading;
			break;
			
		case 3:
			RecognizerDialog recognizerDialog = new RecognizerDialog(this);
			returnDialog = recognizerDialog;
			break;

		}

		if (returnDialog != null)
		{
			returnDialog.setOwnerActivity(this);
		}

		return returnDialog;
	}

}
