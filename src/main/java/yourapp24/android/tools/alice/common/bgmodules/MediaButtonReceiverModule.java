/*
 * Lets headset and media play buttons open the widget screen. start registers a component for
 * media button events with AudioManager and then the runtime receiver from the base class, and
 * stop undoes both in reverse order. handleBroadcast reacts to the key event carried by
 * ACTION_MEDIA_BUTTON.
 */
package yourapp24.android.tools.alice.common.bgmodules;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;
import android.view.KeyEvent;

import yourapp24.android.tools.alice.common.WidgetActivity;
import yourapp24.android.tools.alice.common.storage.AliceContext;

public class MediaButtonReceiverModule extends BroadcastReceiverModule {
	private AudioManager audioManager = null;
	private ComponentName componentName = null;
	
	public MediaButtonReceiverModule() {
		super(null);
	}
	
	public MediaButtonReceiverModule(AliceContext host) {
		super(host);
	}
	
	@Override
	public final void start() {
		Log.d("MediaButtonReceiverModule", "Registered");
		// Without a host nothing is registered, and audioManager and componentName stay null, so
		// stop skips the AudioManager step.
		if(host != null) {
			audioManager = (AudioManager)host.context.getSystemService(Context.AUDIO_SERVICE);
			if (audioManager != null) {
				componentName = new ComponentName(host.context, MediaButtonReceiverModule.class);
				audioManager.registerMediaButtonEventReceiver(componentName);
			}
			super.start();
		}
	}
	
	@Override
	public final void handleBroadcast(Context context, Intent intent) {
		try {
			Log.d("MediaButtonReceiverModule", "Received");
			if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()) || !intent.hasExtra(Intent.EXTRA_KEY_EVENT))
				return;
			KeyEvent keyEvent = (KeyEvent)intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			if (keyEvent != null) {
				// Only the press (ACTION_DOWN) of PLAY or HEADSETHOOK acts, so one button press
				// opens the activity once rather than again on release.
				if ((KeyEvent.KEYCODE_MEDIA_PLAY == keyEvent.getKeyCode() || KeyEvent.KEYCODE_HEADSETHOOK == keyEvent.getKeyCode()) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
					WidgetActivity.startWithBackground(context);
				}
				// Every media button key event, acted on or not, stops here, so receivers after
				// this one in the ordered broadcast do not get it.
				abortBroadcast();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void stop() {
		super.stop();
		if (audioManager != null && componentName != null)
			audioManager.unregisterMediaButtonEventReceiver(componentName);
	}
	
	@Override
	public final IntentFilter[] getIntentFilters() {
		return new IntentFilter[] {
				new IntentFilter(Intent.ACTION_MEDIA_BUTTON)
			};
	}
}
