/*
 * Callbacks from HotwordDetector: a failed setup or recognizer error, and a heard keyphrase.
 */
package yourapp24.android.system.speech;

public interface HotwordListener {

	void onDetectionError();
	void onDetected();

}
