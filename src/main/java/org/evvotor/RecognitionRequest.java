package org.evvotor;

/**
 * A request handed to a RecognizerEngine's start.
 */
public class RecognitionRequest {
}
