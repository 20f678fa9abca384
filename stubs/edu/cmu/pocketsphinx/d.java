package edu.cmu.pocketsphinx;

/**
 * Stand-in for Pocketsphinx-Android's Hypothesis (obfuscated as edu.cmu.pocketsphinx.d); it is not
 * Pocketsphinx.
 */
public class d {
	private final String text;
	private final int score;

	d(String text, int score) {
		this.text = text;
		this.score = score;
	}

	/** getHypstr */
	public String a() {
		return text;
	}

	/** getBestScore */
	public int b() {
		return score;
	}
}
