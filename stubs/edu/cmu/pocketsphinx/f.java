package edu.cmu.pocketsphinx;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for Pocketsphinx-Android's SpeechRecognizer (obfuscated as edu.cmu.pocketsphinx.f); it
 * is not Pocketsphinx and has no microphone or decoder. What it "hears" is handed to
 * {@link #hear(String)} (a test's own call); while a keyphrase search is listening, the heard
 * text goes to the listeners as a hypothesis, as the decoder reports a keyphrase.
 */
public class f {
	private final ArrayList<e> listeners = new ArrayList<e>();
	private final HashMap<String, String> keyphrases = new HashMap<String, String>();
	private String search;

	/** addListener */
	public void a(e listener) {
		listeners.add(listener);
	}

	/** addKeyphraseSearch */
	public void a(String name, String keyphrase) {
		keyphrases.put(name, keyphrase);
	}

	/** startListening: false for a search that was never added. */
	public boolean a(String name) {
		if (!keyphrases.containsKey(name)) {
			return false;
		}
		// Starting again while listening only switches the search, whereas Pocketsphinx returns
		// false then.
		search = name;
		return true;
	}

	/** stop */
	public void a() {
		search = null;
	}

	/** shutdown */
	public void b() {
		search = null;
		listeners.clear();
	}

	/** The microphone of this stand-in: a keyphrase search reports only its own phrase. */
	public void hear(String text) {
		if (search != null && text.equals(keyphrases.get(search))) {
			d hypothesis = new d(text, 0);
			// Listeners run at once on the thread that calls hear, whereas Pocketsphinx posts its
			// results to the main thread.
			for (e listener : new ArrayList<e>(listeners)) {
				listener.a(hypothesis);
			}
		}
	}
}
