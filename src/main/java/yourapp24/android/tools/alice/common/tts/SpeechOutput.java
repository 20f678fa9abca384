/*
 * Speech output for the UI controller: showDialog has BluetoothManager set up the audio route,
 * then SpeakTask speaks the text through the online speaker or the offline TextToSpeech engine.
 * The engines, the current callback and the init flags are static, so all instances share them.
 * initialize must run first to fetch the AudioManager, create the online speaker and start offline
 * init. destroy releases both engines, and the screen and marker methods do nothing here.
 */
package yourapp24.android.tools.alice.common.tts;

import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.system.ContextUtils;
import yourapp24.android.system.ForegroundTracker;
import yourapp24.android.system.Preferences;
import yourapp24.android.tools.alice.common.Common;
import yourapp24.android.tools.alice.common.bluetooth.BluetoothManager;
import yourapp24.android.tts.ISpeechTts;
import yourapp24.android.tts.ISpeechTtsAudio;
import yourapp24.b.d.ui.UiController;
import yourapp24.b.marker.MarkerInterface;

public abstract class SpeechOutput implements UiController {
    static TextToSpeech tts;
    protected static ISpeechTts onlineSpeaker;
    /**
     * Lifecycle of the utterance being spoken: DoneCallback starts it on completion, and
     * stopSpeaking stops it when speech is cut off.
     */
    public static Lifecycle callback;
    public String language;
    public Locale locale;
    public Context context;
    /**
     * Text of the latest utterance, which lets showDialog avoid interrupting a repeat of the same
     * text.
     */
    public static String currentKey = null;
    public Lifecycle defaultCallback;
    protected AudioManager audioManager;
    /**
     * Set by startTtsInit and cleared by destroy; while it is set, SpeakTask and
     * ChainedCompletionListener do not request init again.
     */
    static boolean offlineReady = false;
    /**
     * Set by InitCheckTask after a successful init and cleared when init starts; while it is
     * false, offline requests are parked in pendingRequest.
     */
    static boolean initialized = false;
    SpeakRequest pendingRequest;
    
    public static void setCallback(Lifecycle callbackIn) {
        SpeechOutput.callback = callbackIn;
    }

    public static Lifecycle getCallback() {
        return callback;
    }

    public SpeechOutput(Context contextIn) {
        this.pendingRequest = null;
        this.defaultCallback = new FallbackCallback(this);
        this.locale = Locale.getDefault();
        this.language = "de";
        this.context = contextIn;
        if (Preferences.context == null) {
            Preferences.context = this.context;
        }
    }

    /**
     * Maps "de", "en" or "en_US", "en_UK" and "hi" to locales, and anything else, such as "fr", to
     * the device default; a null argument throws.
     */
    public static Locale parseLocale(String country) {
        Locale locale = Locale.getDefault();
        if (country.equals("de")) {
            locale = Locale.GERMAN;
        }
        if (country.equals("en_US") || country.equals("en")) {
            locale = Locale.US;
        }
        if (country.equals("en_UK")) {
            locale = Locale.UK;
        }
        if (country.equals("hi")) {
            locale = new Locale("hi", "IN");
        }
        return locale;
    }

    public static boolean isSpeaking() {
        return (tts != null && tts.isSpeaking()) || (onlineSpeaker != null && onlineSpeaker.isSpeaking());
    }

    /**
     * Does nothing while an engine exists; otherwise it marks init as started but unfinished and
     * builds the engine on a new thread.
     */
    final void startTtsInit() {
        if (tts == null) {
            offlineReady = true;
            initialized = false;
            new Thread(new InitTask(this)).start();
        }
    }

    /**
     * Stream 3 is the music stream; subclasses may override it, and the silence check and volume
     * scaling both read it.
     */
    protected int getStreamType() {
        return 3;
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void showDialog(String text, String utteranceId, Lifecycle callbackIn) {
        if (Preferences.context == null) {
            Preferences.context = this.context;
        }
        if (utteranceId != null) {
            getMarker(utteranceId);
        }
        // Takes stream 0, the voice call stream, out of solo mode before speaking.
        this.audioManager.setStreamSolo(0, false);
        // When silent, nothing is spoken, but the given callback starts at once so the caller's
        // flow continues; a null callback is not replaced here.
        if (!isSilent()) {
            if (callbackIn == null) {
                callbackIn = this.defaultCallback;
            }
            // A null text starts nothing, not even the callback.
            if (text != null) {
                // Only a different text interrupts ongoing speech. Stopping happens before
                // callback is replaced, so the previous utterance's callback receives stop().
                if (isSpeaking() && (currentKey == null || !currentKey.equals(text))) {
                    stopSpeaking();
                }
                callback = callbackIn;
                currentKey = text;
                // SpeakTask is handed to rerouteAudio as its state listener and does the speaking
                // from that callback.
                BluetoothManager.getActive().rerouteAudio(Preferences.getBoolean("bt_headset_connected", false), new SpeakTask(this, text, utteranceId));
            }
        } else if (callbackIn != null) {
            callbackIn.start();
        }
    }

    @Override
    public void showScreen(MarkerInterface showInterface) {
    }

    @Override
    public void showScreen(MarkerInterface showInterface, boolean overrideExistingEntry) {
    }

    @Override
    public MarkerInterface showUserBubble(String utteranceId) {
        return null;
    }

    @Override
    public void scrollDown() {
    }

    @Override
    public void removeScreen(MarkerInterface net) {
    }

    public MarkerInterface getMarker(String utteranceId) {
        return null;
    }

    public MarkerInterface addScreen(String text) {
        return null;
    }

    public MarkerInterface addSpecialScreen(String text) {
        return null;
    }

    public MarkerInterface addTemplateScreen(String text) {
        return null;
    }

    public void scrollToBottom() {
    }

    /**
     * Must run before showDialog or isSilent.
     */
    public final void initialize() {
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        if (onlineSpeaker == null) {
            // The online speaker is created once and shared; later calls only update its stream
            // type and language.
            onlineSpeaker = new ISpeechTtsAudio(this.context, Common.getString("9edb9d337583de83a67f27542e5555d969a3edd3"));
        }
        onlineSpeaker.setStreamType(getStreamType());
        onlineSpeaker.setLanguage(this.language);
        startTtsInit();
        BluetoothManager.init(this.context, null);
    }

    @Override
    public MarkerInterface showNotice(String text) {
        // Toasts must be shown on the main thread, so the message is posted there; no marker is
        // returned.
        ContextUtils.runOnMainThread(this.context, new ToastTask(this, text));
        return null;
    }

    public final void destroy() {
        Log.d("CommonUserOutput", "Destroy");
        if (isSpeaking()) {
            stopSpeaking();
        }
        if (tts != null) {
            // Clearing offlineReady lets a later speech request start init again.
            offlineReady = false;
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        if (onlineSpeaker != null) {
            onlineSpeaker.stopPlayback();
            onlineSpeaker.releasePlayer();
            onlineSpeaker = null;
        }
        BluetoothManager.disconnectAll();
    }

    @Override
    public final void setLanguage(String language) {
        // The locale comes from the myLanguage preference, not from the argument. For example,
        // setLanguage("en") with myLanguage "de" gives GERMAN to the offline engine and "en" to
        // the online speaker.
        this.locale = parseLocale(Preferences.getString("myLanguage", Locale.getDefault().getLanguage()));
        this.language = language;
        if (onlineSpeaker != null) {
            onlineSpeaker.setLanguage(language);
        }
        if (tts != null) {
            try {
                tts.setLanguage(this.locale);
            } catch (Throwable th) {
            }
        }
    }

    // true when speech output has to stay silent
    @Override
    public final boolean isSilent() {
        boolean silent;
        int streamType = getStreamType();
        int currentVolume = this.audioManager.getStreamVolume(streamType);
        boolean inForeground = ForegroundTracker.getInstance().isInForeground();
        Log.d("CommonUserOutput", "isSilent: Stream=" + streamType + " currentVolume=" + currentVolume + " Foreground=" + inForeground);
        // In the foreground the speaker_on_off preference also counts; in the background only a
        // volume of exactly 0 silences output.
        if (inForeground) {
            silent = (!Preferences.getBoolean("speaker_on_off", true) || currentVolume <= 0) ? true :
                     false;
        } else {
            silent = currentVolume == 0;
        }
        return silent;
    }

    @Override
    public final void stopSpeaking() {
        boolean runOnComplete;

        // The callback is stopped only if something was actually speaking, and it stays assigned
        // afterwards.
        if (!isSpeaking()) {
            runOnComplete = false;
        } else {
            runOnComplete = callback != null;
        }
        Log.d("CommonUserOutput", "Stop speaking");
        if (tts != null) {
            tts.stop();
        }
        if (onlineSpeaker != null) {
            onlineSpeaker.stopPlayback();
        }
        if (runOnComplete) {
            Log.d("CommonUserOutput", "onError Called: " + callback);
            callback.stop();
        }
    }
}
