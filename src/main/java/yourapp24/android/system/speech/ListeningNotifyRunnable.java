package yourapp24.android.system.speech;

import yourapp24.view.listener.VolumeListener;

/**
 * Passes one busy state to one listener. A null listener is skipped.
 */
final class ListeningNotifyRunnable implements Runnable {
	private final VolumeListener listener;
	final ListenerDispatcher dispatcher;
	private final boolean listening;
	
	ListeningNotifyRunnable(ListenerDispatcher dispatcher, VolumeListener listener, boolean listening){
		this.dispatcher = dispatcher;
		this.listener = listener;
		this.listening = listening;
	}
	
	@Override
	public final void run() {
		if(listener != null){
			listener.onBusyChanged(listening);
		}
	}
	
}
