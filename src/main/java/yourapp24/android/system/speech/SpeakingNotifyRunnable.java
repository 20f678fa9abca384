package yourapp24.android.system.speech;

import yourapp24.view.listener.VolumeListener;

/**
 * Passes one listening state to one listener. A null listener is skipped.
 */
final class SpeakingNotifyRunnable implements Runnable {
	private final boolean speaking;
	final ListenerDispatcher dispatcher;
	private final VolumeListener listener;

	SpeakingNotifyRunnable(ListenerDispatcher dispatcher, VolumeListener listener, boolean speaking){
		this.dispatcher = dispatcher;
		this.listener = listener;
		this.speaking = speaking;
	}

	@Override
	public final void run() {
		if(listener != null){
			listener.onListeningChanged(speaking);
		}
	}
	
}
