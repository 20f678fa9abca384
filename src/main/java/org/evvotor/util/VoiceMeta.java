/*
 * Each call returns a new six-byte array, so callers may change it freely.
 */
package org.evvotor.util;

/**
 * Meta information sent with each TTS request: a 2 in the fourth byte, the rest zero.
 */
public class VoiceMeta {
	public byte[] toBytes() {
		return new byte[] { 0, 0, 0, 2, 0, 0 };
	}
}
