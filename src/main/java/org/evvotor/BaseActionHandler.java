package org.evvotor;

/**
 * Callback slot of SpeechController.
 */
public interface BaseActionHandler {
}
