/*
 * Fragment wrapper around ConfirmDialog that other code reaches through a static instance. The
 * dialog exists only after onCreateDialog, so showImage records a pending request that
 * onCreateDialog replays. setImageLevel skips while the dialog is absent, whereas clearContent,
 * showCancelMode and dismiss assume it already exists.
 */
package org.evvotor.voice;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class SpeechDialogFragment extends DialogFragment {
	
	private static final String TAG = "VoiceCloud SDK->" + SpeechDialogFragment.class.getSimpleName();
	private static SpeechDialogFragment instance;
	/**
	 * Shared flag, true at start and cleared by ConfirmDialog.dismiss.
	 */
	public static boolean visible = true;
	
	public SpeechDialogFragment() {
		super();
		// Each construction, including re-creation by the framework, replaces the shared instance,
		// so getInstance returns the most recently built fragment.
		instance = this;
		setRetainInstance(false);
	}

	private ConfirmDialog confirmDialog;
	
	private boolean pendingShow = false;
	
	public static SpeechDialogFragment getInstance(){
		if (instance == null){
			instance = new SpeechDialogFragment();
		}
		return instance;
	}
	
	
    @Override
	public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        confirmDialog = new ConfirmDialog(this, getActivity());        
        if (pendingShow)
        	showImage();
        return confirmDialog;
    }

	@Override
    public void onConfigurationChanged(Configuration newConfig){
    	super.onConfigurationChanged(newConfig);
    }
		
	public final void setImageLevel(int level){
		if (confirmDialog != null)
			confirmDialog.imageDialog.updateVolume(level);
	}
	
	public final void clearContent(){
		confirmDialog.clearViews();
	}
	
	public final void showCancelMode(){
		confirmDialog.showCancelMode();
	}

	public final void showImage() {
		if (confirmDialog == null)
			pendingShow = true;
		else
			confirmDialog.showImage();
	}
	
	public void dismiss(){
		confirmDialog.dismiss();
	}

}
