/*
 * Default lifecycle used when showDialog gets no callback: the end of an utterance and a stop both
 * call rerouteAudio(false, null) on the active BluetoothManager.
 */
package yourapp24.android.tools.alice.common.tts;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.tools.alice.common.bluetooth.BluetoothManager;

final class FallbackCallback implements Lifecycle{
    final SpeechOutput speechOutput;
    
    FallbackCallback(SpeechOutput speechOutput){
        this.speechOutput = speechOutput;
    }
    
    @Override
    public final void start() {
        BluetoothManager.getActive().rerouteAudio(false, null);
    }

    @Override
    public final void stop() {
        start();
    }
}
