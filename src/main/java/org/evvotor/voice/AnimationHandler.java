/*
 * Starts a frame animation when a message arrives: each handled message takes the owner's animated
 * view background, casts it to AnimationDrawable and starts it.
 */
package org.evvotor.voice;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;

final class AnimationHandler extends Handler {
	
	final LoadingAnimator owner;

	AnimationHandler(LoadingAnimator loadingAnimator) {
		this.owner = loadingAnimator;
	}
	public final void handleMessage(Message msg){  
        super.handleMessage(msg);
        AnimationDrawable frameAnimation = (AnimationDrawable) owner.animatedView.getBackground();
        frameAnimation.start();
    }  

}
