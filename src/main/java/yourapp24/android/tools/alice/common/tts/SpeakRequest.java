/*
 * Speech request parked on SpeechOutput until the offline engine finishes init: text, utterance id
 * and callback.
 */
package yourapp24.android.tools.alice.common.tts;

import yourapp24.aivc.api.Lifecycle;

final class SpeakRequest {
    final SpeechOutput owner;

    SpeakRequest(SpeechOutput owner){
        this.owner = owner;
    }

    public String text;
    public String utteranceId;
    public Lifecycle callback;
}
