package edu.cmu.pocketsphinx;

import java.io.File;
import java.util.HashMap;

/**
 * Stand-in for Pocketsphinx-Android's SpeechRecognizerSetup (obfuscated as
 * edu.cmu.pocketsphinx.m); it is not Pocketsphinx and decodes no audio. It keeps the settings it
 * is given and builds the stand-in recognizer {@link f}.
 */
public class m {
	final HashMap<String, String> settings = new HashMap<String, String>();

	/** defaultSetup */
	public static m a() {
		return new m();
	}

	/** setRawLogDir */
	public m a(File rawLogDir) {
		settings.put("-rawlogdir", rawLogDir.getPath());
		return this;
	}

	/** setString */
	public m a(String key, String value) {
		settings.put(key, value);
		return this;
	}

	/** setFloat, called without its value. */
	public m b(String key) {
		settings.put(key, null);
		return this;
	}

	/** setBoolean, called without its value. */
	public m a(String key) {
		settings.put(key, null);
		return this;
	}

	/** getRecognizer */
	public f b() {
		// The settings are not used: each call gives a new bare recognizer, whereas Pocketsphinx
		// builds a decoder from them.
		return new f();
	}
}
