package org.evvotor.beans;

/**
 * Thrown when the SDK has no valid API key (null or not 32 characters).
 */
public class ApiException extends Exception {
}
