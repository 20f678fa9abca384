/*
 * Builds a non-cancelable panel dialog in code: a fixed-width RelativeLayout holding a
 * RecordingView with a Done/Cancel button row beneath it. Done stops the recognizer through
 * DoneClickListener, and Cancel cancels it and closes the dialog. showCancelMode later hides Done
 * and rewires the remaining button to RetryClickListener, which releases the recognizer instead.
 * Closing through dismiss also finishes the owning fragment's activity and clears
 * SpeechDialogFragment.visible.
 */
package org.evvotor.voice;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.evvotor.SpeechRecognizerProxy;
import org.evvotor.beans.ApiException;
import org.evvotor.util.AppUtils;
import voice.ui.RecordingView;

final class ConfirmDialog extends Dialog {
	
	Context context;
	private Button doneButton;
	private Button cancelButton;
	final SpeechDialogFragment owner;
	RelativeLayout container;

	public ConfirmDialog(SpeechDialogFragment speechDialogFragment, Context context) {
		super(context, android.R.style.Theme_Light_Panel);
		this.owner = speechDialogFragment;
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
	    // The framework's default back and outside-touch handling will not cancel this dialog.
	    setCancelable(false);
	    
	    GradientDrawable gradientBg = new GradientDrawable(
	    							GradientDrawable.Orientation.BOTTOM_TOP,
	    							new int[]{0xff222222, 0xff888888} );
	    gradientBg.setCornerRadii(new float[]{
	    		//top left/top right/bot right/bot left
	    		5.0f, 5.0f, 5.0f, 5.0f, 
	    			0, 0, 0, 0});
	    
	    
	    // Both the recording view and the button row use this width so they line up; dpToPx
	    // converts 150dp to pixels for the current density.
	    int layoutWidth = (int)AppUtils.dpToPx(150,context);
	    RelativeLayout.LayoutParams rlParams = 
	    		new RelativeLayout.LayoutParams(layoutWidth,ViewGroup.LayoutParams.MATCH_PARENT);
	    
	    rlParams.setMargins((int)AppUtils.dpToPx(50,context), 
	    		(int)AppUtils.dpToPx(10,context), 
	    		(int)AppUtils.dpToPx(50,context), 
	    		(int)AppUtils.dpToPx(10,context));
	    
	    container = new RelativeLayout(context);
	    container.setLayoutParams(rlParams);
	    container.setGravity(Gravity.CENTER);
	    
	    
	    imageDialog = new RecordingView(context, layoutWidth);
	    RelativeLayout.LayoutParams imageDialogParams = 
	    		new RelativeLayout.LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	    
	    
	    
	    // A fixed id is needed so the button row can be placed BELOW this view through addRule.
	    imageDialog.setId(1000);
	    imageDialog.setLayoutParams(imageDialogParams);
	    container.addView(imageDialog);
	    
	    //add done/cancel buttons designed for this dialog
	    LinearLayout bottomContainer = new LinearLayout(context);	    
	    RelativeLayout.LayoutParams bottomContainerParams = 
	    		new RelativeLayout.LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	    bottomContainerParams.addRule(RelativeLayout.BELOW, imageDialog.getId());
	    bottomContainer.setLayoutParams(bottomContainerParams);
	    bottomContainer.setBackgroundColor(0xff888888);
	    bottomContainer.setGravity(Gravity.CENTER);
	    
	    
	    doneButton = new Button(context);
	    doneButton.setText("Done");
	    
	    cancelButton = new Button(context);
	    cancelButton.setText("Cancel");
	    
	    
	    // Both listeners keep this dialog so they can reach its context and close it.
	    doneButton.setOnClickListener(new DoneClickListener(this));
	    cancelButton.setOnClickListener(new CancelClickListener(this));

	    
	    doneButton.setLayoutParams(new ViewGroup.LayoutParams
    			(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	    cancelButton.setLayoutParams(new ViewGroup.LayoutParams
    			(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	    bottomContainer.addView(doneButton);
	    bottomContainer.addView(cancelButton);
	    
	    container.addView(bottomContainer);
	    
	    this.setContentView(container); 
	    doneButton.setVisibility(View.VISIBLE);
	    cancelButton.setVisibility(View.VISIBLE);
	}
	  
	/**
	 * Recording indicator above the buttons; package-visible so SpeechDialogFragment can push
	 * volume levels and switch it between surface and progress display.
	 */
	RecordingView imageDialog;
  
	/**
	 * Removes every child of the container, buttons included, so the dialog is empty until
	 * dismissed; the cancel and retry listeners call this just before dismiss.
	 */
	public final void clearViews(){
		container.removeAllViews();
	}
	//switches to a single 'Cancel' button and shows the progress indicator
	public final void showCancelMode(){
		imageDialog.showProgress();
		doneButton.setVisibility(View.GONE);
	    cancelButton.setVisibility(View.VISIBLE);

	    // From here on, pressing the button releases the recognizer rather than cancelling it,
	    // then closes the dialog.
	    cancelButton.setOnClickListener(new RetryClickListener(this));
	}

	public final void showImage() {
		imageDialog.showSurface();
	}
	
	/**
	 * getActivity is checked because it is null once the fragment is detached; the shared visible
	 * flag is reset either way.
	 */
	public final void dismiss(){
		super.dismiss();
		if (owner.getActivity()!=null)
			owner.getActivity().finish();
		SpeechDialogFragment.visible = false;
	}
	
	/**
	 * Cancels recognition before the default back handling; ApiException is swallowed so the
	 * superclass call is still reached.
	 */
	public final void onBackPressed(){
		try {
			SpeechRecognizerProxy.getInstance(context).cancel();
		} catch (ApiException e) {

		}
		super.onBackPressed();
	}

}
