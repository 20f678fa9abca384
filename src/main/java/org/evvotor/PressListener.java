/*
 * Subclasses implement both callbacks; onReleased also covers a failed playback.
 */
package org.evvotor;

/**
 * Told by SpeechController when playback starts (onPressed) or fails (onReleased).
 */
public abstract class PressListener {
	public abstract void onPressed();

	public abstract void onReleased();
}
