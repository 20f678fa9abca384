/*
 * Empty marker interface held by SpeechPlayer as its listener; it declares no callbacks.
 */
package org.evvotor.voice;

public interface SpeechListener {
}
