/*
 * Polls isPlaying every 100 ms. An interrupt also ends the loop, and running ends false either
 * way, so callers can read it as finished.
 */
package org.evvotor;

import org.evvotor.voice.SpeechPlayer;

/**
 * Follows one playback while running is set: it ends when the event thread clears running or the
 * player stops. Mode 1 tracks for the PlaybackListener, mode 0 for the ResultListener.
 */
final class TrackThread extends Thread {
	final SpeechController owner;
	final int mode;
	/**
	 * Volatile so that a clear from another thread is seen by the polling loop.
	 */
	volatile boolean running = true;

	TrackThread(SpeechController owner, String name, int mode) {
		super(name == null ? "TrackThread" : name);
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public void run() {
		while (running && owner.engine.isPlaying()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				break;
			}
		}
		running = false;
	}
}
