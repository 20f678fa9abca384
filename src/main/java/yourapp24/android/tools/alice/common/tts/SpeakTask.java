/*
 * State listener that showDialog passes to rerouteAudio; its SCO callback performs one speech
 * request and ignores the state it is given. Speech goes online when the voice preference is not
 * "2" and a network connection exists, with the offline engine chained behind it. Otherwise the
 * offline engine speaks directly, or the request is parked until that engine is initialized. In
 * every path a DoneCallback closes the chain by starting the shared callback.
 */
package yourapp24.android.tools.alice.common.tts;

import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;

import yourapp24.android.system.Preferences;
import yourapp24.android.system.TelephonyHelper;
import yourapp24.android.tools.alice.common.bluetooth.StateListener;

final class SpeakTask implements StateListener {
    final SpeechOutput outer;
    
  SpeakTask(SpeechOutput outer, String text, String utteranceId) {
      this.outer = outer;
      this.text = text;
      this.utteranceId = utteranceId;
  }

  private final String text;
  private final String utteranceId;

  @Override
public final void onScoStateChanged(boolean scoAudioState) {
    DoneCallback doneCallback = new DoneCallback(this);
    String text = this.text;
    if (!Preferences.getString("voice", "0").equals("2") && TelephonyHelper.hasNetworkConnection(this.outer.context)) {
        // initialize creates the shared online speaker, so it is called here when that speaker is
        // missing, for example after destroy.
        if (SpeechOutput.onlineSpeaker == null) {
            this.outer.initialize();
        }
        // When the bt_headset_connected preference is set, online speech uses the music stream
        // (3); otherwise it uses this output's stream type.
        SpeechOutput.onlineSpeaker.setStreamType(Preferences.getBoolean("bt_headset_connected", false) ? 3 : this.outer.getStreamType());
        SpeechOutput.onlineSpeaker.setLanguage(this.outer.language);
        // Voice "0" selects the female voice; any other value that reaches this point, such as
        // "1", selects the male one.
        if (Preferences.getString("voice", "0").equals("0")) {
            SpeechOutput.onlineSpeaker.setGender("female");
        } else {
            SpeechOutput.onlineSpeaker.setGender("male");
        }
        // The chained listener is set before the thread starts speaking, so the handover to the
        // offline engine is in place from the first report.
        SpeechOutput.onlineSpeaker.setUtteranceListener(new ChainedCompletionListener(this.outer, doneCallback, text, this.utteranceId));
        // Online speech runs on a new thread, so this callback returns at once.
        new Thread(new OnlineSpeakTask(this.outer, text, doneCallback)).start();
        return;
    }
    String volumeDescription;
    String languageDescription;
    if (SpeechOutput.initialized && SpeechOutput.tts != null) {
        try {
            SpeechOutput.tts.setLanguage(this.outer.locale);
        } catch (Throwable th) {
        }
        HashMap<String, String> callbackMap = new HashMap();
        callbackMap.put("utteranceId", "test");
        int previousVolume = this.outer.audioManager.getStreamVolume(3);
        // Volume handling matches ChainedCompletionListener: below API 13 the music stream is
        // scaled and previousVolume is put back afterwards. From 13 on the fraction, for example
        // 0.5 for 4 of 8, goes in the "volume" parameter.
        if (Build.VERSION.SDK_INT < 13) {
            AudioManager audioManager = this.outer.audioManager;
            int currentVolume = audioManager.getStreamVolume(this.outer.getStreamType());
            int maxVolume = this.outer.audioManager.getStreamMaxVolume(this.outer.getStreamType());
            float normalizedVolume = ((float) currentVolume) / ((float) maxVolume);
            int maxMusicVolume = this.outer.audioManager.getStreamMaxVolume(3);
            int musicVolume = (int) (((float) maxMusicVolume) * normalizedVolume);
            this.outer.audioManager.setStreamVolume(3, musicVolume, 0);
            volumeDescription = " Volume=" + currentVolume + "/" + maxVolume + "*" + maxMusicVolume + "=" + musicVolume;
        } else {
            AudioManager audioManager2 = this.outer.audioManager;
            int currentVolume2 = audioManager2.getStreamVolume(this.outer.getStreamType());
            int maxVolume2 = this.outer.audioManager.getStreamMaxVolume(this.outer.getStreamType());
            float normalizedVolume2 = ((float) currentVolume2) / ((float) maxVolume2);
            float musicVolume2 = 1.0f * normalizedVolume2;
            callbackMap.put("volume", new StringBuilder(String.valueOf(musicVolume2)).toString());
            volumeDescription = " Volume=" + currentVolume2 + "/" + maxVolume2 + "*1=" + musicVolume2;
        }
        if (Build.VERSION.SDK_INT >= 15) {
            SpeechOutput.tts.setOnUtteranceProgressListener(new ProgressListener(this.outer, previousVolume, doneCallback));
        } else {
            SpeechOutput.tts.setOnUtteranceCompletedListener(new VolumeRestoreListener(this.outer, previousVolume, doneCallback));
        }
        StringBuilder append = new StringBuilder("Speaking offline: ").append(text);
        if (SpeechOutput.tts.getLanguage() != null) {
            languageDescription = "(" + SpeechOutput.tts.getLanguage().getLanguage() + ")";
        } else {
            languageDescription = "[" + this.outer.language + "]";
        }
        Log.d("CommonUserOutput", append.append(languageDescription).append(volumeDescription).toString());
        // Queue mode 0 (QUEUE_FLUSH) drops anything the offline engine still had queued.
        SpeechOutput.tts.speak(text, 0, callbackMap);
        return;
    }
    // The engine is not initialized yet, so InitCheckTask replays this request through showDialog
    // after a successful init.
    this.outer.pendingRequest = new SpeakRequest(this.outer);
    this.outer.pendingRequest.text = text;
    this.outer.pendingRequest.utteranceId = this.utteranceId;
    this.outer.pendingRequest.callback = SpeechOutput.callback;
    if (!SpeechOutput.offlineReady) {
        this.outer.startTtsInit();
    }
}
}
