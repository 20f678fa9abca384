/*
 * Resets the player off the caller's thread; playing becomes false only after the reset has
 * returned.
 */
package org.evvotor;

/**
 * Ends a stop that SpeechController.stop began: releases the player and clears playing.
 */
final class StopPlaybackThread extends Thread {
	final SpeechController owner;

	StopPlaybackThread(SpeechController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.engine.resetPlayer();
		owner.playing = false;
	}
}
