/*
 * Receives the integer state codes listed above, one call per change.
 */
package org.evvotor;

/**
 * Playback states: 1 completed, 2 started, 3 stopped with a URL to play, 4 stopped.
 */
interface StateChangeListener {
	void onStateChanged(int state);
}
