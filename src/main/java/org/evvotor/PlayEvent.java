/*
 * Start, success, stop, failure and cancellation of one playback.
 */
package org.evvotor;

/**
 * Playback events that SpeechController posts to its listeners.
 */
public enum PlayEvent {
	PLAY_STARTED, PLAY_SUCCESSFUL, PLAY_STOPPED, PLAY_FAILURE, PLAY_CANCELED
}
