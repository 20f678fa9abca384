/*
 * Keeps a list of volume listeners without duplicates and, for each of the three events, hands
 * every listener its own runnable through ContextUtils.runOnMainThread.
 */
package yourapp24.android.system.speech;

import android.content.Context;

import java.util.ArrayList;

import yourapp24.android.system.ContextUtils;
import yourapp24.view.listener.VolumeListener;

/**
 * Fans volume, listening and busy events out to every registered listener, each on the main thread.
 */
public final class ListenerDispatcher
	implements VolumeListener {

	/**
	 * Raw list whose entries are cast back to VolumeListener on each event.
	 */
	private ArrayList listeners = new ArrayList();
	private Context context;

	public ListenerDispatcher(Context context){
		this.context = context;
	}

	@Override
	public final void onVolumeChanged(float rmsdB) {
		for(int i = 0; i < listeners.size(); i++){
			VolumeListener listener = (VolumeListener)listeners.get(i);
			ContextUtils.runOnMainThread(context, new RmsNotifyRunnable(this, listener, rmsdB));
		}
	}

	public final void addListener(VolumeListener listener){
		// contains uses equals, so an equal listener added twice is kept once.
		if(!listeners.contains(listener)){
			listeners.add(listener);
		}
	}

	@Override
	public final void onListeningChanged(boolean listening) {
		for(int i = 0; i < listeners.size(); i++){
			VolumeListener listener = (VolumeListener)listeners.get(i);
			ContextUtils.runOnMainThread(context, new SpeakingNotifyRunnable(this, listener, listening));
		}
	}

	public final void removeListener(VolumeListener listener){
		if(listeners.contains(listener)){
			listeners.remove(listener);
		}
	}

	@Override
	public final void onBusyChanged(boolean busy) {
		for(int i = 0; i < listeners.size(); i++){
			VolumeListener listener = (VolumeListener)listeners.get(i);
			ContextUtils.runOnMainThread(context, new ListeningNotifyRunnable(this, listener, busy));
		}
	}

}
