package org.evvotor;

/**
 * Set on SpeechController to have each playback tracked (TrackThread mode 0).
 */
public interface ResultListener {
}
