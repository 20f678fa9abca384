/*
 * Delivers one volume level to one listener's onVolumeChanged on the thread that runs it; a null
 * listener is skipped, as in the other notify runnables.
 */
package yourapp24.android.system.speech;

import yourapp24.view.listener.VolumeListener;

final class RmsNotifyRunnable implements Runnable {

	final ListenerDispatcher dispatcher;
	private final VolumeListener listener;
	private final float rms;

	RmsNotifyRunnable(ListenerDispatcher dispatcher, VolumeListener listener, float rms){
		this.dispatcher = dispatcher;
		this.listener = listener;
		this.rms = rms;
	}

	@Override
	public final void run() {
		if(listener != null){
			listener.onVolumeChanged(rms);
		}
	}

}
