/*
 * Builds a small cancellable wait dialog whose 48 dp square cycles between two colour frames of
 * 300 ms each. The animation is started from onStart through a handler message, so it runs only
 * once the dialog is showing. setListener attaches the reaction to cancelling.
 */
package org.evvotor.voice;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.evvotor.ViewBinder;

/**
 * "Please wait" dialog: a square whose colour blinks, started by AnimationHandler once shown.
 */
public final class LoadingAnimator extends Dialog {
	View animatedView;

	private LoadingAnimator(Activity activity) {
		super(activity);
		AnimationDrawable frames = new AnimationDrawable();
		frames.addFrame(new ColorDrawable(0xff3366cc), 300);
		frames.addFrame(new ColorDrawable(0xff99bbee), 300);
		// Not one-shot: the frames loop instead of stopping at the last one.
		frames.setOneShot(false);
		animatedView = new View(activity);
		animatedView.setBackground(frames);
		setContentView(animatedView, new android.view.ViewGroup.LayoutParams(
				(int) org.evvotor.util.AppUtils.dpToPx(48, activity), (int) org.evvotor.util.AppUtils.dpToPx(48, activity)));
		setTitle("Please wait... ");
	}

	public static LoadingAnimator create(Activity activity) {
		return new LoadingAnimator(activity);
	}

	public void setListener(ViewBinder listener) {
		setOnCancelListener(listener);
	}

	@Override
	protected void onStart() {
		super.onStart();
		new AnimationHandler(this).sendEmptyMessage(0);
	}
}
