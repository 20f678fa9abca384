package edu.cmu.pocketsphinx;

/**
 * Stand-in for Pocketsphinx-Android's RecognitionListener (obfuscated as edu.cmu.pocketsphinx.e);
 * it is not Pocketsphinx.
 */
public interface e {
	void a(Exception error);

	void a(d hypothesis);
}
